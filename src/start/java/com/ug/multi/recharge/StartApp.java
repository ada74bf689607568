/*
 * Runs the app once, end to end and without assertions, as a JUnit method under Robolectric. It
 * starts a StubServer on a free port, points ProtocolConfig and AppConfig at it over plain HTTP,
 * and launches MainActivity. It then advances the main looper past the splash delay, builds
 * whichever activity the splash started and lets that activity's queued looper work finish.
 * Finally it prints the visible view tree of the content area. The server is stopped in finally
 * even when a step throws.
 */
package com.ug.multi.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start: does the host's part and no more. Starts the stand-in server on 127.0.0.1, points the
 * app's settings at it, launches MainActivity under Robolectric, lets the splash run, starts the
 * activity it asks for and prints what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Port 0 lets the system pick a free port, which is read back through server.port().
        StubServer server = StubServer.start(0);
        try {
            ProtocolConfig.httpPrefix = "http://";
            AppConfig.domain = "127.0.0.1:" + server.port();
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 1100 ms of looper time lets delayed posts up to that length run. If no activity has
            // been started by then, next is null and the line after fails with a
            // NullPointerException.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("MainActivity started " + next.getComponent().getShortClassName());
            // The started intent is passed to the new activity, so any extras from the splash
            // reach it.
            Activity screen = Robolectric.buildActivity(loadClass(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // The id is printed as its resource entry name, for example #fundamount, rather than
            // as a number.
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (view instanceof EditText && text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each nesting level adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
