/*
 * Acts as the entry screen. onCreate reads the stored user token once and checks for a network
 * connection. If one is found, after 1000 ms it opens Dashboard when a token exists or Login when
 * it does not, and then finishes itself. If none is found, an indefinite Snackbar offers RETRY,
 * which runs the same check and navigation again with the token already read.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    RelativeLayout rootLayout;
    SharedPreferences prefs;
    public static String mobilePrefix = "Mobile/";
    /**
     * Read once in onCreate, so RETRY reuses this value rather than re-reading preferences.
     */
    String token;

    /**
     * Navigation happens only after a network check passes, and a failed check leaves this screen
     * showing the retry Snackbar.
     */
    private void checkLoginAndNavigate() {
        if (isNetworkAvailable()) {
            // The 1000 ms delay keeps this screen visible for about a second before it moves on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = null;
                    // Only the presence of a token picks Dashboard, and the token is not checked
                    // with the server here.
                    if (token != null) {
                        intent = new Intent(getApplicationContext(), Dashboard.class);
                    } else {
                        intent = new Intent(getApplicationContext(), Login.class);
                    }
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back does not return
                    // to it.
                    finish();
                }
            }, 1000L);

        } else {
            isNetworkAvailable();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Any one of mobile, Wi-Fi or the active network counts, and a connection still being set
        // up also counts as available.
        if ((mobile != null && mobile.isConnectedOrConnecting()) ||
                (wifi != null && wifi.isConnectedOrConnecting()) ||
                activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            // A failed check shows the Snackbar as a side effect before returning false.
            showNoInternetSnackbar();
            return false;
        }
    }

    private void showNoInternetSnackbar() {
        // LENGTH_INDEFINITE keeps the message up until RETRY is pressed or another Snackbar
        // replaces it.
        Snackbar snackbar = Snackbar
                .make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkLoginAndNavigate();
                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        View sbView = snackbar.getView();
        // The Snackbar's own text view is looked up by the design library's id so that its colour
        // can be set.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        // A null token sends the user to Login.
        token = prefs.getString("user_token", null);
        // The root layout must be found before the check, because a failed check anchors its
        // Snackbar to it.
        rootLayout = (RelativeLayout) findViewById(R.id.rel);
        checkLoginAndNavigate();


    }
}
