package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Jobs 3, 4, 5, 17 and 18: forgot password, help, dashboard, profile and support. */
public class AccountTest extends AppTestBase {

    private static final String EXPIRED = "Session expired, please login again";

    @Test
    public void forgotPasswordSendsTheMobileAndShowsTheServersMessage() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        login.binding.forgotPasswordButton.performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertTrue(forgot.isShowing());

        login.forgotBinding.submitButton.performClick();
        pass(100);
        assertEquals("Enter Mobile Number!", snackbar(login));
        assertSame("nothing sent", forgot, ShadowDialog.getLatestDialog());

        login.forgotBinding.mobileNumber.setText("9999999999");
        login.forgotBinding.submitButton.performClick();
        waitFor("refusal", () -> "Mobile number not registered".equals(snackbar(login)));

        login.forgotBinding.mobileNumber.setText("9876500004");
        login.forgotBinding.submitButton.performClick();
        waitFor("message dialog", () -> messageDialog() != null);
        AlertDialog message = messageDialog();
        assertEquals("Message !", shadowOf(message).getTitle().toString());
        assertEquals("Your password has been sent to 9876500004", shadowOf(message).getMessage().toString());
        next(login, Login.class);
    }

    @Test
    public void helpShowsTheCompanysContactDetails() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        login.binding.helpButton.performClick();
        Help help = next(login, Help.class);
        waitFor("contact details", () -> showsText(help.binding.getRoot(), "+91 98765 00000"));
        assertCompanyShown(help.binding.getRoot());
    }

    @Test
    public void dashboardShowsBalanceTabsAndServicesByTypeAndReloadsBalanceOnTabChange() throws IOException {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        waitFor("balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9500"));
        assertEquals("UG Multi Recharge", dashboard.binding.titleView.getText().toString());
        String[] tabs = {"SERVICES", "RECENT RECHARGES", "REPORT", "PROFILE", "SUPPORT"};
        assertEquals(tabs.length, dashboard.binding.tabLayout.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], dashboard.binding.tabLayout.getTabAt(i).getText().toString());
        }
        assertTrue(fragment(dashboard, Services.class) != null);
        assertNull(fragment(dashboard, MasterService.class));

        rechargeOnServer("100");
        dashboard.binding.tabLayout.getTabAt(1).select();
        waitFor("new balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9400"));
        assertEquals(1, dashboard.binding.viewPager.getCurrentItem());

        data().edit().clear().commit();
        Dashboard other = loginAs("dist1", "dist123");
        waitFor("balance", () -> showsText(other.binding.getRoot(), "Balance \u20B95000"));
        assertTrue(fragment(other, MasterService.class) != null);
        assertNull(fragment(other, Services.class));
    }

    @Test
    public void sessionUnknownToTheServerOpensTheSessionDialogThatLeadsToLogin() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        waitFor("balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9500"));
        forgetSessions();
        dashboard.binding.tabLayout.getTabAt(1).select();
        waitFor("session dialog", () -> EXPIRED.equals(dialogText(R.id.error)));
        assertSessionButtonOpensLogin(dashboard);
    }

    @Test
    public void profileShowsDetailsReloadsOnPullAndLogsOut() throws Exception {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        assertLabelled(profile.getView(), "Name", "Ravi Kumar", "Mobile Number", "9876500004", "Balance", "500",
                "VC Code", "UG3001", "Address", "Shop 7, Main Bazaar, Pune");

        rechargeOnServer("120");
        pullDown(profile.binding.refreshLayout);
        waitFor("reloaded balance", () -> "380".equals(profile.binding.phone.getText().toString()));
        assertFalse(profile.binding.refreshLayout.isRefreshing());

        profile.binding.logoutButton.performClick();
        next(dashboard, Login.class);
        assertNull(data().getString("user_token", null));
    }

    @Test
    public void changePasswordLogsOutAndTheServerTakesOnlyTheNewPassword() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        enter(profile, "retailer123");
        assertEquals("New password", profile.binding.passwordEdit.getHint().toString());
        enter(profile, "newpass1");
        assertEquals("Confirm password", profile.binding.passwordEdit.getHint().toString());
        enter(profile, "newpass1");
        waitFor("message dialog", () -> messageDialog() != null);
        AlertDialog message = messageDialog();
        assertEquals("Message !", shadowOf(message).getTitle().toString());
        assertEquals("Password changed successfully", shadowOf(message).getMessage().toString());

        Login login = next(dashboard, Login.class);
        assertNull(data().getString("user_token", null));
        submitLogin(login, "retailer1", "retailer123");
        assertEquals("Invalid user name or password", snackbar(login));
        login.binding.password.setText("newpass1");
        login.binding.loginButton.performClick();
        waitFor("login with the new password", login::isFinishing);
        next(login, Dashboard.class);
    }

    @Test
    public void changePasswordRefusesWrongOldEmptyAndMismatchedAndShowsServerRefusal() throws IOException {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        enter(profile, "wrong");
        waitFor("old refused", () -> "Please enter correct old password!".equals(snackbar(dashboard)));
        assertEquals("Old password", profile.binding.passwordEdit.getHint().toString());

        enter(profile, "retailer123");
        enter(profile, "");
        waitFor("empty refused", () -> "Enter valid password!".equals(snackbar(dashboard)));
        enter(profile, "newpass1");
        enter(profile, "newpass2");
        waitFor("mismatch refused", () -> "password does not match".equals(snackbar(dashboard)));

        enter(profile, "retailer123");
        enter(profile, "  ");
        enter(profile, "  ");
        waitFor("server refusal", () -> "Enter a new password".equals(snackbar(dashboard)));
        assertFalse(dashboard.isFinishing());
        assertEquals("0", post("Login", "UserName=retailer1&Password=retailer123").get("ERROR").getAsString());
    }

    @Test
    public void profileTabSessionUnknownToTheServerLeadsToLogin() throws Exception {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        forgetSessions();
        pullDown(profile.binding.refreshLayout);
        waitFor("session dialog", () -> EXPIRED.equals(dialogText(R.id.error)));
        assertSessionButtonOpensLogin(dashboard);
    }

    @Test
    public void supportTabShowsTheCompanysDetails() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        dashboard.binding.tabLayout.getTabAt(4).select();
        waitFor("support tab", () -> fragment(dashboard, Support.class) != null
                && showsText(fragment(dashboard, Support.class).getView(), "+91 98765 00000"));
        assertEquals(4, dashboard.binding.viewPager.getCurrentItem());
        assertCompanyShown(fragment(dashboard, Support.class).getView());
    }

    // ---- helpers ----

    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private static <T extends Fragment> T fragment(Dashboard dashboard, Class<T> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void assertCompanyShown(View screen) {
        assertLabelled(screen, "Company", "UG Multi Recharge", "Phone", "+91 98765 00000",
                "Office Address", "12 Market Road, Sector 5, New Delhi 110001", "Support", "support@ugrecharge.example");
    }

    /** Each label is followed in its layout by the view showing its value. */
    private static void assertLabelled(View screen, String... labelsAndValues) {
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            TextView label = withText(screen, labelsAndValues[i]);
            ViewGroup parent = (ViewGroup) label.getParent();
            TextView value = (TextView) parent.getChildAt(parent.indexOfChild(label) + 1);
            assertEquals(labelsAndValues[i], labelsAndValues[i + 1], value.getText().toString());
        }
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The AlertDialog shown last, if showing and not a progress dialog. */
    private static AlertDialog messageDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : dialog;
    }

    private static Profile openProfile(Dashboard dashboard) {
        dashboard.binding.tabLayout.getTabAt(3).select();
        waitFor("profile details", () -> fragment(dashboard, Profile.class) != null
                && "Ravi Kumar".equals(fragment(dashboard, Profile.class).binding.name.getText().toString()));
        return fragment(dashboard, Profile.class);
    }

    /** Types into the password field of the Profile tab and taps its button. */
    private static void enter(Profile profile, String text) {
        profile.binding.passwordEdit.setText(text);
        profile.binding.changeButton.performClick();
    }

    /** The session dialog's button clears the stored session and opens Login. */
    private static void assertSessionButtonOpensLogin(Dashboard dashboard) {
        ShadowDialog.getLatestDialog().findViewById(R.id.error_button).performClick();
        next(dashboard, Login.class);
        assertTrue(dashboard.isFinishing());
        assertNull(data().getString("user_token", null));
        assertNull(data().getString("user_type", null));
    }

    /** A finger pulls the layout down; the end of its spinner's animation (unreported by Robolectric) is reported. */
    private static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue("pull took", layout.isRefreshing());
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner.get(layout));
    }

    /** The server restarts and forgets every session it handed out. */
    private void forgetSessions() {
        pass(600); // Services' own first operator load goes first
        server.stop();
        server = StubServer.start(0);
        AppConfig.domain = "127.0.0.1:" + server.port();
    }

    /** retailer1 on another device spends from the wallet, through the server's own calls. */
    private void rechargeOnServer(String amount) throws IOException {
        String token = post("Login", "UserName=retailer1&Password=retailer123").get("Token").getAsString();
        assertEquals("0", post("Recharge", "Token=" + token + "&OperatorCode=2&Amount=" + amount
                + "&Number=9812345678&Source=App").get("ERROR").getAsString());
    }

    private JsonObject post(String call, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/App/webservice/" + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
