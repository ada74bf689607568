/*
 * Tests for the launch path from the MainActivity splash to Login or Dashboard, and for the login
 * form. Each outcome is read from the shared preferences returned by data() and from the activity
 * a screen starts. A stored user_token decides where the splash goes. A successful login writes
 * the token, user type and password there, and a refused one writes no token.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash and the login. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutTokenAndDashboardWithOne() {
        Activity splash = launch(MainActivity.class, null);
        // Nothing is started before the splash's delay has passed. Then the next activity is
        // Login, since no token is stored.
        assertNull("nothing before the second has passed", started(splash));
        next(splash, Login.class);

        // With a token and type committed, a fresh splash goes to Dashboard instead.
        data().edit().putString("user_token", "t").putString("user_type", "Retailer").commit();
        next(launch(MainActivity.class, null), Dashboard.class);
    }

    @Test
    public void splashWithoutNetworkOffersRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info and every network leaves no connection. After
        // pass(1500) the splash shows the snackbar and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        Activity splash = launch(MainActivity.class, null);
        pass(1500);
        assertEquals("No internet connection!", snackbar(splash));
        assertNull(started(splash));
    }

    @Test
    public void loginStoresTokenAndTypeAndOpensDashboard() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        assertNotNull(dashboard);
        assertNotNull(data().getString("user_token", null));
        assertEquals("Retailer", data().getString("user_type", null));
        // The password is stored alongside the token and type.
        assertEquals("retailer123", data().getString("password", null));
    }

    @Test
    public void loginRefusedShowsServerMessageAndStoresNothing() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        submitLogin(login, "retailer1", "wrong");
        // The snackbar text is the server's refusal message, and the screen stays open.
        assertEquals("Invalid user name or password", snackbar(login));
        assertFalse(login.isFinishing());
        assertNull(data().getString("user_token", null));
    }

    @Test
    public void loginAnsweredWithAnHttpErrorSaysSoAndStays() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        // An HTTP 500 reply reads as a timeout, not as a refusal.
        answerEveryCallWith(500, "{}");
        submitLogin(login, "retailer1", "retailer123");
        assertEquals("Connection Time OUT!", snackbar(login));
        settle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsFlaggedAndNothingIsSent() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        login.binding.username.setText("retailer1");
        // Only the username is filled, so the password field gets the error and no activity
        // starts.
        login.binding.loginButton.performClick();
        pass(500);
        assertEquals("please fill the details...", login.binding.password.getError().toString());
        assertNull(started(login));
    }

    @Test
    public void rememberMeFillsTheFormNextTime() {
        Login login = next(launch(MainActivity.class, null), Login.class);
        // With rememberMe checked, a later Login finds both fields already filled.
        login.binding.rememberMe.setChecked(true);
        submitLogin(login, "retailer1", "retailer123");
        assertTrue(login.isFinishing());
        Login again = launch(Login.class, null);
        assertEquals("retailer1", again.binding.username.getText().toString());
        assertEquals("retailer123", again.binding.password.getText().toString());
    }
}
