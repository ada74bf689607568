/*
 * Handles sign-in, the remember-me option and forgotten-password requests. onCreate plays a logo
 * animation, asks for storage, contacts and call permissions on Android 6.0 or later, and
 * pre-fills the fields when a username and password are both stored in the "preferences" file. The
 * login button checks both fields and then sends the credentials asynchronously. On status "0" it
 * saves the password, token and user type in the "data" file that other screens read. It then
 * saves or clears the remembered credentials according to the checkbox and opens Dashboard. The
 * forgot-password dialog sends a mobile number and, on status "0", shows a message and restarts
 * this screen after a short delay.
 */
package com.ug.multi.recharge;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ug.multi.recharge.binding.ForgotLayoutBinding;
import com.ug.multi.recharge.binding.LoginBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    LoginBinding binding;
    /**
     * The "data" file, written after a successful login and read by the other screens for the
     * token.
     */
    SharedPreferences loginPrefs;
    /**
     * The "preferences" file that holds only the remembered username and password.
     */
    SharedPreferences preferences;
    Animation swingAnimation;
    /**
     * Re-inflated each time the forgot-password dialog opens, so it always points at the latest
     * dialog's views.
     */
    ForgotLayoutBinding forgotBinding;
    String username, password;

    /**
     * Empties only the remembered-credentials file and leaves the "data" file and its token alone.
     */
    public final void clearPreferences() {
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.clear();
        preferencesEditor.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        swingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swing);
        binding.logoImage.startAnimation(swingAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6.0 or higher

            // The request code is 1. The code here does not wait for or check the user's answer
            // before going on.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE
                    }, 1);
        }
        // Help can be opened without signing in.
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Help.class);
                startActivity(intent);
            }
        });

        // The fields are pre-filled only when both the username and the password are stored. If
        // either is missing, the form starts blank and the box stays unticked.
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        username = preferences.getString("Username", null);
        password = preferences.getString("Password", null);
        if (username != null && password != null) {
            binding.rememberMe.setChecked(true);
            if (binding.rememberMe.isChecked()) {
                preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                username = preferences.getString("Username", null);
                password = preferences.getString("Password", null);
                binding.username.setText(username);
                binding.password.setText(password);
            } else {
                clearPreferences();
            }
        }
        binding.rememberMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap, bound to a freshly inflated forgot layout.
                final Dialog dialog = new Dialog(Login.this);
                forgotBinding = DataBindingUtil.inflate(LayoutInflater.from(Login.this), R.layout.forgotlayout, null, false);
                dialog.setContentView(forgotBinding.getRoot());
                forgotBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                forgotBinding.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check is on the raw text, so an entry made only of spaces passes and
                        // is sent.
                        if (forgotBinding.mobileNumber.getText().toString().equals("")) {
                            Snackbar.make(binding.getRoot(), "Enter Mobile Number!", Snackbar.LENGTH_LONG).show();
                        } else {
                            // This local progress dialog hides the outer forgot dialog's name, so
                            // dismiss() in the callbacks closes only the spinner and leaves the
                            // forgot dialog open.
                            final ProgressDialog dialog = new ProgressDialog(Login.this);
                            dialog.setMessage("Please wait...");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            final Call<ChangePasswordResponse> forgotCall = ApiClient.getInstance().forgot_callback(forgotBinding.mobileNumber.getText().toString());
                            forgotCall.enqueue(new Callback<ChangePasswordResponse>() {
                                @Override
                                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                                    dialog.dismiss();
                                    // The number field is emptied on every reply, successful or
                                    // not.
                                    forgotBinding.mobileNumber.getText().clear();
                                    if (response.isSuccessful()) {
                                        final ChangePasswordResponse result = response.body();
                                        // Status "0" means the request was accepted. Other
                                        // statuses show the server message and leave the dialog
                                        // open for another try.
                                        if (result.status.equals("0")) {
                                            final AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                                            alertDialog.setTitle("Message !");
                                            alertDialog.setMessage(result.message);
                                            alertDialog.setIcon(R.drawable.success);
                                            alertDialog.setCancelable(false);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog; //style id
                                            alertDialog.show();
                                            // After 1800 ms a new Login is started and this one
                                            // finished, which also discards the forgot dialog and
                                            // its alert.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(Login.this, Login.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 1800L);
                                        } else {
                                            Snackbar.make(binding.getRoot(), result.message, Snackbar.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A non-2xx reply gives the same toast as a network
                                        // failure.
                                        Toast.makeText(Login.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                    dialog.dismiss();
                                    Toast.makeText(Login.this, "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
                dialog.show();
            }
        });

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // && short-circuits, so an empty username gets its error and focus, and the
                // password field is not checked until the username is filled.
                if (isFilled(binding.username) && isFilled(binding.password)) {
                    final ProgressDialog dialog = new ProgressDialog(Login.this);
                    dialog.setMessage("Please wait...");
                    dialog.show();
                    // The username is sent trimmed, while the password is sent exactly as typed,
                    // spaces included.
                    final Call<LoginResponse> login = ApiClient.getInstance().logincallback(
                            binding.username.getText().toString().trim(),
                            binding.password.getText().toString()

                    );
                    login.enqueue(new Callback<LoginResponse>() {

                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            if (response.isSuccessful()) {
                                // Status "0" is success. Any other status shows the server message
                                // and keeps the user here.
                                if (response.body().status.equals("0")) {
                                    loginPrefs = getSharedPreferences("data", MODE_PRIVATE);
                                    SharedPreferences.Editor loginEditor = loginPrefs.edit();
                                    // The entered password, token and user type go into "data",
                                    // the file that MainActivity and the list screens read the
                                    // token from.
                                    loginEditor.putString("password", binding.password.getText().toString());
                                    loginEditor.putString("user_token", response.body().userToken);
                                    loginEditor.putString("user_type", response.body().userType);

                                    // commit() writes to disk synchronously, so the token is
                                    // stored before Dashboard starts.
                                    loginEditor.commit();
                                    // The checkbox is read at login time. Ticked stores the
                                    // trimmed username and raw password, and unticked erases any
                                    // earlier remembered pair.
                                    if (binding.rememberMe.isChecked()) {

                                        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                                        SharedPreferences.Editor preferencesEditor = preferences.edit();
                                        username = binding.username.getText().toString().trim();
                                        password = binding.password.getText().toString();
                                        preferencesEditor.putString("Username", username);
                                        preferencesEditor.putString("Password", password);
                                        preferencesEditor.commit();
                                    } else {
                                        clearPreferences();
                                    }
                                    dialog.dismiss();
                                    // Finishing Login keeps Back in Dashboard from returning to
                                    // the sign-in form.
                                    Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    dialog.dismiss();
                                    // The server's message explains the rejected login, and the
                                    // progress dialog is closed first.
                                    Snackbar.make(binding.getRoot(), response.body().message, Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                dialog.dismiss();
                                Snackbar.make(binding.getRoot(), "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            dialog.dismiss();
                            Snackbar.make(binding.getRoot(), "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }

            // Trims before measuring, so "  " counts as empty. On failure it marks the field with
            // an error and moves focus there.
            private boolean isFilled(EditText textField) {
                if (textField.getText().toString().trim().length() > 0)
                    return true;
                else {
                    textField.setError("please fill the details...");
                    textField.requestFocus();
                    return false;
                }
            }
        });
    }
}
