/*
 * Shows the signed-in user's profile and lets them sign out or change their password. onCreateView
 * reads the token and stored password from the "data" preferences, wires the buttons and
 * swipe-refresh, then calls loadProfile. loadProfile fetches the profile through ApiClient and
 * binds a copy of the fields to the layout. The change button is a three-step flow whose current
 * step is kept in the password field's hint, with the new password held in a field between clicks.
 * Both requests end the same way on an auth error: a dialog whose button clears all preferences
 * and opens Login.
 */
package com.ug.multi.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ug.multi.recharge.binding.ProfileBaseBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//this class is for profile of user
public class Profile extends Fragment {

    /**
     * Generated binding for fragment_profile, set in onCreateView before any listener or callback
     * can run; every handler below reaches its views through it.
     */
    ProfileBaseBinding binding;

    /**
     * Read once in onCreateView; null when no token is stored, and passed unchanged to both API
     * calls.
     */
    String userToken;
    SharedPreferences prefs;
    /**
     * Compared against the typed text in step one of the change flow; if nothing is stored it
     * stays null, and equals(null) is false for any typed text.
     */
    String password;
    /**
     * Kept between clicks: set in step two and compared with the confirmation in step three.
     */
    String newPassword;
    String confirmPassword;

    public Profile() {
        // Required empty public constructor
    }


    /**
     * Runs the setup in order: inflate, read prefs, wire listeners, then load the profile, because
     * loadProfile needs userToken already set.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        View view = binding.getRoot();


        // Getting user token from SharedPreferences
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Same preference file and key that the logout paths clear, so after a logout this reads
        // null until the user signs in again.
        userToken = prefs.getString("user_token", null);
        password = prefs.getString("password", null);

        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //getting preferences and clear it for logout user
                SharedPreferences.Editor editor = prefs.edit();
                // clear removes every key in "data", the token and password included, not just the
                // session.
                editor.clear();
                // apply updates the in-memory preferences at once and commit also writes them to
                // disk synchronously, so the cleared state is in place before Login starts.
                editor.apply();
                editor.commit();

                //launch login page
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                // Finishing the host activity keeps the back button from returning to the
                // signed-out screen.
                getActivity().finish();

            }
        });

        // First load happens here; later loads come from the swipe-refresh listener.
        loadProfile();

        binding.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //checking user input password is correct
                if (binding.passwordEdit.getText().toString().equals(password)) {
                    binding.passwordEdit.getText().clear();
                    binding.passwordEdit.setHint("New password");
                } else if (binding.passwordEdit.getHint().toString().equals("New password")) {
                    // An empty new password is refused and the step does not advance.
                    if (binding.passwordEdit.getText().toString().equals("")) {
                        Snackbar.make(binding.logoutButton, "Enter valid password!", Snackbar.LENGTH_LONG).show();
                    } else {
                        // Saved before the field is cleared so step three can compare against it.
                        newPassword = binding.passwordEdit.getText().toString();
                        binding.passwordEdit.setHint("Confirm password");
                        binding.passwordEdit.getText().clear();
                    }
                } else if (binding.passwordEdit.getHint().toString().equals("Confirm password")) {
                    // Step three: the typed confirmation is read while the field still holds it;
                    // the request below sends that same text.
                    confirmPassword = binding.passwordEdit.getText().toString();

                    //new password and confirm password is checked
                    if (newPassword.equals(confirmPassword)) {

                        // The dialog blocks the screen until the request ends; both callbacks
                        // dismiss it. The request sends the field's current text, which here
                        // equals newPassword.
                        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        //call the changePassword api
                        ApiClient.getService().changePassword_callback(userToken, binding.passwordEdit.getText().toString()).enqueue(new Callback<ChangePasswordResponse>() {
                            @Override
                            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                                // If the fragment was detached while the request ran, getActivity
                                // would be null and the views gone, so the response is dropped.
                                if (!isAdded()) return;
                                progressDialog.dismiss();
                                // Clearing the field leaves the hint at "Confirm password"; the
                                // next click starts again from step one only if the text matches
                                // the stored password.
                                binding.passwordEdit.getText().clear();

                                // A non-2xx HTTP reply falls to the else branch and shows the same
                                // timeout text as a network failure.
                                if (response.isSuccessful()) {
                                    //get the data from response
                                    ChangePasswordResponse result = response.body();

                                    //check the status
                                    if (result.status.equals("9")) {

                                        // Status "9" is handled as an auth error: a dialog that
                                        // cannot be cancelled by back or an outside touch, so its
                                        // button, which signs out, is the only way on.
                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.setContentView(R.layout.auth_error);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);
                                        TextView errorMessage = (TextView) dialog.findViewById(R.id.error);
                                        Button errorButton = (Button) dialog.findViewById(R.id.error_button);

                                        errorMessage.setText(response.body().message.toString());

                                        errorButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                //getting preferences and clear it for logout user
                                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();

                                                //launch login page
                                                Intent intent = new Intent(getActivity(), Login.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        });

                                        dialog.show();
                                        // setLayout is applied after show so the width change
                                        // reaches the dialog's created window.
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    } else if (result.status.equals("0")) {

                                        //success message, then log out after a short delay
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        // Status "0" is success: the server's message is shown in
                                        // a non-cancelable alert before the forced logout.
                                        alertDialog.setTitle("Message !");
                                        alertDialog.setMessage(result.message);
                                        alertDialog.setIcon(R.drawable.success);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                        alertDialog.show();

                                        // The 2000 ms delay keeps the success alert on screen
                                        // before signing out; the preferences are cleared even if
                                        // the fragment is gone by then, since the isAdded check
                                        // comes after.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //getting preferences and clear it for logout user
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();

                                                //launch login page, unless the screen is gone by now
                                                if (!isAdded()) return;
                                                // The old password is no longer valid, so the user
                                                // must sign in again with the new one.
                                                Intent intent = new Intent(getActivity(), Login.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        }, 2000);
                                    } else {

                                        //show the message returned by the server
                                        Snackbar.make(binding.logoutButton, result.message, Snackbar.LENGTH_LONG).show();
                                    }
                                } else {
                                    // Toast rather than Snackbar here; the text is the same one
                                    // used for a network failure.
                                    Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                // On a transport failure the dialog is dismissed but the field
                                // keeps the confirmation text and the "Confirm password" hint.
                                if (!isAdded()) return;
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Snackbar.make(binding.logoutButton, "password does not match", Snackbar.LENGTH_LONG).show();
                    }
                } else {

                    //if user is not given correct old password
                    Snackbar.make(binding.logoutButton, "Please enter correct old password!", Snackbar.LENGTH_LONG).show();
                }
            }
        });


        //swipe to reload the profile
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProfile();
            }
        });

        return view;
    }

    /**
     * Fetches the profile for userToken and binds it; called on create and on every swipe-refresh,
     * each call showing its own progress dialog.
     */
    private void loadProfile() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        ApiClient.getService().profileCallback(userToken).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // Drops the reply if the fragment is no longer attached, as in the change-password
                // callbacks.
                if (!isAdded()) return;
                progressDialog.dismiss();
                // Stops the swipe spinner in the refresh case; on the first load it is not
                // spinning, so this has no effect.
                binding.refreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    //getting profile details
                    if (response.body().error.equals("0")) {

                        // A fresh object is built rather than binding the response body directly;
                        // String.valueOf turns a null field into the text "null", so a missing
                        // value displays as that word.
                        ProfileResponse profileResponse = new ProfileResponse();

                        //get the data from response
                        profileResponse.setName(String.valueOf(response.body().name));
                        profileResponse.setBalance(String.valueOf(response.body().balance));
                        profileResponse.setVcCode(String.valueOf(response.body().vcCode));
                        profileResponse.setMobileNumber(String.valueOf(response.body().mobileNumber));
                        profileResponse.setAddress(String.valueOf(response.body().address));

                        // Setting the view model makes the data-bound layout show the copied
                        // fields.
                        binding.setViewModel(profileResponse);

                    } else if (response.body().error.equals("9")) {

                        // Error "9" shows the message twice: briefly as a Snackbar and in the
                        // blocking dialog whose button signs out.
                        Snackbar.make(binding.logoutButton, response.body().message, Snackbar.LENGTH_LONG).show();

                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView errorMessage = (TextView) dialog.findViewById(R.id.error);
                        Button errorButton = (Button) dialog.findViewById(R.id.error_button);

                        errorMessage.setText(response.body().message.toString());

                        errorButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //getting preferences and clear it for logout user
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();

                                //launch login page
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });

                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        // Any other error code only shows the server's message; the previous
                        // profile data stays bound.
                        Snackbar.make(binding.logoutButton, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.logoutButton, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressDialog.dismiss();
                binding.refreshLayout.setRefreshing(false);
                // Transport failure: the dialog and spinner are cleared so the user can swipe to
                // retry.
                Snackbar.make(binding.logoutButton, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
