package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Each test gets a fresh stand-in server on 127.0.0.1, with the app's settings pointed at it, and
 * drives the app from its own activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    /** A plain server that took the stand-in's port, or null. */
    private HttpServer plain;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        ProtocolConfig.httpPrefix = "http://";
        AppConfig.domain = "127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        if (plain != null) {
            plain.stop(0);
        } else {
            server.stop();
        }
    }

    /** The stand-in gives its port to a plain server that answers every call with this HTTP status and body. */
    protected void answerEveryCallWith(final int status, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        int port = server.port();
        server.stop();
        try {
            plain = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        plain.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
    }

    /** Runs the main looper for 1.5 s of real time, so that replies on their way arrive (for screens that are gone). */
    protected static void letRepliesArrive() {
        final long end = System.currentTimeMillis() + 1500;
        waitFor("replies on their way", () -> System.currentTimeMillis() > end);
    }

    /** The server restarts on its port and so forgets every session it handed out. */
    protected void forgetSessions() {
        int port = server.port();
        server.stop();
        server = StubServer.start(port);
    }

    /** Posts the form to a call of the stand-in server straight over HTTP and returns its JSON reply. */
    protected JsonObject post(String call, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/App/webservice/" + call).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs retailer1 in straight on the server and returns the token. */
    protected String loginOverHttp() {
        return post("Login", "UserName=retailer1&Password=retailer123").get("Token").getAsString();
    }

    /** The app's stored settings (token, user type, password). */
    protected static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (20 s at most, for a slow machine). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the looper clock run for the given time (delayed posts, animations). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor("an activity started by " + from, () -> (started[0] = started(from)) != null);
        Intent intent = started[0];
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    /** The next activity the given one started (permission requests passed over), or null. */
    protected static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** From the launcher through the Login screen to the Dashboard. */
    protected Dashboard loginAs(String user, String password) {
        Login login = next(launch(MainActivity.class, null), Login.class);
        return next(submitLogin(login, user, password), Dashboard.class);
    }

    /** Forgets the stored session, then logs in as another user from the launcher. */
    protected Dashboard switchTo(String user, String password) {
        data().edit().clear().commit();
        return loginAs(user, password);
    }

    /** Types the credentials on the Login screen, taps Login and waits for the answer. */
    protected static Login submitLogin(final Login login, String user, String password) {
        login.binding.username.setText(user);
        login.binding.password.setText(password);
        login.binding.loginButton.performClick();
        waitFor("login answer", () -> login.isFinishing() || snackbar(login) != null);
        return login;
    }

    /** The text of the Snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView(), com.ug.multi.recharge.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The text of the dialog shown last, or null. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The AlertDialog shown last, once it is showing and is not a progress dialog. */
    protected static AlertDialog shownAlert() {
        final AlertDialog[] shown = new AlertDialog[1];
        waitFor("an alert dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Taps a button of the last dialog shown. */
    protected static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The session dialog's button clears the stored token and opens Login. */
    protected static void assertSessionDialogOpensLogin(Activity from) {
        final Dialog[] shown = new Dialog[1];
        waitFor("the session dialog", () -> (shown[0] = showingWith(R.id.error)) != null);
        assertEquals("Session expired, please login again",
                ((TextView) shown[0].findViewById(R.id.error)).getText().toString());
        shown[0].findViewById(R.id.error_button).performClick();
        next(from, Login.class);
        assertNull(data().getString("user_token", null));
    }

    /** A dialog on screen that holds the given view (a later progress dialog may sit over it), or null. */
    protected static Dialog showingWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Lets the delayed posts run (Services loads its operators again 500 ms after it opens), then
     * waits until no "Please wait..." dialog is left.
     */
    protected static void settle() {
        pass(600);
        waitFor("the server's answers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The fragment of this type the Dashboard shows (the one added last, if several), or null. */
    protected static <T extends Fragment> T shown(Dashboard dashboard, Class<T> type) {
        T found = null;
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Selects a page of the Dashboard's pager and returns its fragment once it has a view. */
    protected static <T extends Fragment> T page(Dashboard dashboard, int index, Class<T> type) {
        dashboard.binding.viewPager.setCurrentItem(index);
        waitFor(type.getSimpleName(), () -> shown(dashboard, type) != null);
        return shown(dashboard, type);
    }

    /** Taps the icon of tile i of the REPORT page (its label checked) and returns the list screen it opens. */
    protected static <T extends Fragment> T tile(Dashboard dashboard, int i, String label, Class<T> type) {
        View item = holder(page(dashboard, 2, Report.class).binding.reportRecycle, i).itemView;
        assertEquals(label, text(item, R.id.reporttext));
        item.findViewById(R.id.reportimg).performClick();
        waitFor(label, () -> type.isInstance(dashboard.getSupportFragmentManager().findFragmentByTag("a"))
                && dashboard.getSupportFragmentManager().findFragmentByTag("a").getView() != null);
        return type.cast(dashboard.getSupportFragmentManager().findFragmentByTag("a"));
    }

    /** The holder of a row of the list, scrolled to and laid out. */
    protected static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    protected static void layout(RecyclerView recycler) {
        pass(50);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    /** True when a shown view in the tree carries exactly this text. */
    protected static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
