/*
 * Exercises the account screens end to end against the StubServer that AppTestBase starts. Each
 * test drives real activities and fragments through their bindings and waits on the main looper
 * for server replies. It then checks snackbars, dialogs, labelled values and stored preferences.
 * Some tests change the server partway through, either restarting it so that issued sessions are
 * forgotten or replacing it with one that answers HTTP 500, to reach the failure paths. The
 * private helpers search view trees for text, open the Profile tab, type into its single password
 * field, simulate a pull to refresh and spend from the wallet through the server's own calls.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password, help, dashboard, profile and support. */
public class AccountTest extends AppTestBase {

    @Test
    public void forgotPasswordSendsTheMobileAndShowsTheServersMessage() {
        // Waits until the launcher has started Login, then builds that Login activity.
        Login login = next(launch(MainActivity.class, null), Login.class);
        login.binding.forgotPasswordButton.performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertTrue(forgot.isShowing());

        login.forgotBinding.submitButton.performClick();
        // An empty number is refused before any request is made. If a request had opened a
        // progress dialog, that dialog would now be the latest one.
        pass(100);
        assertEquals("Enter Mobile Number!", snackbar(login));
        assertSame("nothing sent", forgot, ShadowDialog.getLatestDialog());

        // A number the server does not know produces its refusal snackbar. A known number produces
        // the password-sent alert, after which the screen starts Login again.
        login.forgotBinding.mobileNumber.setText("9999999999");
        login.forgotBinding.submitButton.performClick();
        waitFor("refusal", () -> "Mobile number not registered".equals(snackbar(login)));

        login.forgotBinding.mobileNumber.setText("9876500004");
        login.forgotBinding.submitButton.performClick();
        AlertDialog message = shownAlert();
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
    public void helpAnsweredWithAnHttpErrorSaysSo() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        // The 500 server is set up before the tap, so Help's own load is answered with the error.
        answerEveryCallWith(500, "{}");
        login.binding.helpButton.performClick();
        Help help = next(login, Help.class);
        waitFor("failure shown", () -> "Connection Time OUT!".equals(snackbar(help)));
    }

    @Test
    public void dashboardShowsBalanceTabsAndServicesByTypeAndReloadsBalanceOnTabChange() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        waitFor("balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9500"));
        assertEquals("UG Multi Recharge", dashboard.binding.titleView.getText().toString());
        String[] tabs = {"SERVICES", "RECENT RECHARGES", "REPORT", "PROFILE", "SUPPORT"};
        assertEquals(tabs.length, dashboard.binding.tabLayout.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], dashboard.binding.tabLayout.getTabAt(i).getText().toString());
        }
        // retailer1 gets the Services page and not MasterService. The distributor account below
        // gets the reverse.
        assertTrue(shown(dashboard, Services.class) != null);
        assertNull(shown(dashboard, MasterService.class));

        // The server debits 100 from 500, and the tab change must then show 400. This shows the
        // balance is fetched again on tab change.
        rechargeOnServer("100");
        dashboard.binding.tabLayout.getTabAt(1).select();
        waitFor("new balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9400"));
        assertEquals(1, dashboard.binding.viewPager.getCurrentItem());

        // switchTo clears the stored preferences before going through the launcher and Login
        // again.
        Dashboard other = switchTo("dist1", "dist123");
        waitFor("balance", () -> showsText(other.binding.getRoot(), "Balance \u20B95000"));
        assertTrue(shown(other, MasterService.class) != null);
        assertNull(shown(other, Services.class));
    }

    @Test
    public void sessionUnknownToTheServerOpensTheSessionDialogThatLeadsToLogin() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        waitFor("balance", () -> showsText(dashboard.binding.getRoot(), "Balance \u20B9500"));
        settle(); // Services' own first operator load goes first
        // Restarting the server voids the token the app holds, so the next call, made on tab
        // change, is treated as an unknown session.
        forgetSessions();
        dashboard.binding.tabLayout.getTabAt(1).select();
        assertSessionButtonOpensLogin(dashboard);
    }

    @Test
    public void profileShowsDetailsReloadsOnPullAndLogsOut() throws Exception {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        assertLabelled(profile.getView(), "Name", "Ravi Kumar", "Mobile Number", "9876500004", "Balance", "500",
                "VC Code", "UG3001", "Address", "Shop 7, Main Bazaar, Pune");

        rechargeOnServer("120");
        // The server debit of 120 from 500 leaves 380, which appears only if the pull starts a
        // reload.
        pullDown(profile.binding.refreshLayout);
        waitFor("reloaded balance", () -> "380".equals(profile.binding.balance.getText().toString()));
        assertFalse(profile.binding.refreshLayout.isRefreshing());

        // Logging out must start Login and remove the stored token.
        profile.binding.logoutButton.performClick();
        next(dashboard, Login.class);
        assertNull(data().getString("user_token", null));
    }

    @Test
    public void changePasswordLogsOutAndTheServerTakesOnlyTheNewPassword() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        // The single password field moves through three stages, and its hint changes from Old to
        // New to Confirm password as each stage is accepted.
        enter(profile, "retailer123");
        assertEquals("New password", profile.binding.passwordEdit.getHint().toString());
        enter(profile, "newpass1");
        assertEquals("Confirm password", profile.binding.passwordEdit.getHint().toString());
        enter(profile, "newpass1");
        AlertDialog message = shownAlert();
        assertEquals("Message !", shadowOf(message).getTitle().toString());
        assertEquals("Password changed successfully", shadowOf(message).getMessage().toString());

        // After the change the old password must be refused, and only newpass1 logs in.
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
    public void leavingRightAfterThePasswordChangeStillLogsOut() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        submitLogin(login, "retailer1", "retailer123");
        // The Dashboard is built by hand rather than through next, so the test keeps its
        // ActivityController and can destroy the activity.
        ActivityController<Dashboard> screen = Robolectric.buildActivity(Dashboard.class, started(login)).setup();
        Profile profile = openProfile(screen.get());
        settle();
        enter(profile, "retailer123");
        enter(profile, "newpass1");
        enter(profile, "newpass1");
        shownAlert();
        // The Dashboard is destroyed right after the success alert. The 2500 ms of looper time
        // must still let the logout clear the token.
        screen.pause().stop().destroy();
        pass(2500);
        assertNull(data().getString("user_token", null));
    }

    @Test
    public void changePasswordRefusesWrongOldEmptyAndMismatchedAndShowsServerRefusal() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        enter(profile, "wrong");
        waitFor("old refused", () -> "Please enter correct old password!".equals(snackbar(dashboard)));
        // A wrong old password keeps the field at its first stage.
        assertEquals("Old password", profile.binding.passwordEdit.getHint().toString());

        enter(profile, "retailer123");
        enter(profile, "");
        waitFor("empty refused", () -> "Enter valid password!".equals(snackbar(dashboard)));
        enter(profile, "newpass1");
        enter(profile, "newpass2");
        waitFor("mismatch refused", () -> "password does not match".equals(snackbar(dashboard)));

        // Two spaces pass the app's own empty check and match each other, so the change reaches
        // the server, and the server's refusal text is expected.
        enter(profile, "retailer123");
        enter(profile, "  ");
        enter(profile, "  ");
        waitFor("server refusal", () -> "Enter a new password".equals(snackbar(dashboard)));
        assertFalse(dashboard.isFinishing());
        // ERROR "0" means the old password still logs in on the server, so the refused change left
        // it unchanged.
        assertEquals("0", post("Login", "UserName=retailer1&Password=retailer123").get("ERROR").getAsString());
    }

    @Test
    public void profileTabSessionUnknownToTheServerLeadsToLogin() throws Exception {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        settle(); // Services' own first operator load goes first
        forgetSessions();
        // This time the pull, not a tab change, makes the call that meets the forgotten session.
        pullDown(profile.binding.refreshLayout);
        assertSessionButtonOpensLogin(dashboard);
    }

    @Test
    public void profileReloadAnsweredWithAnHttpErrorKeepsTheDetails() throws Exception {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Profile profile = openProfile(dashboard);
        settle();
        // After the HTTP 500 reply the spinner must stop, and the details loaded earlier must stay
        // on screen.
        answerEveryCallWith(500, "{}");
        pullDown(profile.binding.refreshLayout);
        waitFor("answer", () -> !profile.binding.refreshLayout.isRefreshing());
        settle();
        assertEquals("Ravi Kumar", profile.binding.name.getText().toString());
    }

    @Test
    public void supportTabShowsTheCompanysDetails() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        // Tab 4 is SUPPORT, and the pager must follow it to page 4.
        dashboard.binding.tabLayout.getTabAt(4).select();
        waitFor("support tab", () -> shown(dashboard, Support.class) != null
                && showsText(shown(dashboard, Support.class).getView(), "+91 98765 00000"));
        assertEquals(4, dashboard.binding.viewPager.getCurrentItem());
        assertCompanyShown(shown(dashboard, Support.class).getView());
    }

    // ---- helpers ----

    private static void assertCompanyShown(View screen) {
        assertLabelled(screen, "Company", "UG Multi Recharge", "Phone", "+91 98765 00000",
                "Office Address", "12 Market Road, Sector 5, New Delhi 110001", "Support", "support@ugrecharge.example");
    }

    /** Each label is followed in its layout by the view showing its value. */
    private static void assertLabelled(View screen, String... labelsAndValues) {
        // Arguments come in label-value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last label.
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            // A missing label makes withText return null, and the next line then throws a
            // NullPointerException.
            TextView label = withText(screen, labelsAndValues[i]);
            ViewGroup parent = (ViewGroup) label.getParent();
            // If the label is the last child, getChildAt returns null and reading its text throws.
            TextView value = (TextView) parent.getChildAt(parent.indexOfChild(label) + 1);
            assertEquals(labelsAndValues[i], labelsAndValues[i + 1], value.getText().toString());
        }
    }

    private static TextView withText(View view, String text) {
        // Searches depth first and returns the first match. Unlike showsText, it also finds views
        // that are not visible.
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

    private static Profile openProfile(Dashboard dashboard) {
        dashboard.binding.tabLayout.getTabAt(3).select();
        // Waits until the Profile fragment has a view showing the expected name, that is, until
        // its first load has landed.
        waitFor("profile details", () -> shown(dashboard, Profile.class) != null
                && "Ravi Kumar".equals(shown(dashboard, Profile.class).binding.name.getText().toString()));
        return shown(dashboard, Profile.class);
    }

    /** Types into the password field of the Profile tab and taps its button. */
    private static void enter(Profile profile, String text) {
        profile.binding.passwordEdit.setText(text);
        profile.binding.changeButton.performClick();
    }

    /** The session dialog's button clears the whole stored session, finishes the Dashboard and opens Login. */
    private static void assertSessionButtonOpensLogin(Dashboard dashboard) {
        assertSessionDialogOpensLogin(dashboard);
        // Beyond the token check, the session dialog's button must also have finished the
        // Dashboard and removed user_type.
        assertTrue(dashboard.isFinishing());
        assertNull(data().getString("user_type", null));
    }

    /** A finger pulls the layout down; the end of its spinner's animation (unreported by Robolectric) is reported. */
    private static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=10 to y=1200 in 40 steps of 30 px over 1.3 s, far past the
        // distance needed to start a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue("pull took", layout.isRefreshing());
        // Calls onAnimationEnd on the private mCircleView field by reflection, so the
        // SwipeRefreshLayout's own listener for the spinner animation runs.
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner.get(layout));
    }

    /** retailer1 on another device spends from the wallet, through the server's own calls. */
    private void rechargeOnServer(String amount) {
        // The test only needs the wallet debit, confirmed by ERROR "0". The token comes from a
        // separate login made over HTTP, not from the app's session.
        assertEquals("0", post("Recharge", "Token=" + loginOverHttp() + "&OperatorCode=2&Amount=" + amount
                + "&Number=9812345678&Source=App").get("ERROR").getAsString());
    }
}
