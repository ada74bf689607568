/*
 * Reads the stored token and the recharge details passed as String extras, shows them in labelled
 * views, and keeps the transaction and recharge ids for sending. Submit trims the typed text and
 * refuses an empty result; otherwise sendComplaint posts the token, ids and text while a progress
 * dialog runs. The reply's code picks the outcome: a closing success dialog, a forced logout
 * through the session dialog, or a Snackbar on the root view.
 */
package com.ug.multi.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one successful recharge, handed over by RechargeAdapter as String extras, and sends a
 * complaint about it.
 */
public class Complaint extends AppCompatActivity {

    /**
     * The same "data" preferences file holds the token and is wiped on a forced logout.
     */
    SharedPreferences preferences;
    String userToken, txnId, rechId;
    View rootView;
    EditText complaintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        // Null when no token is stored; it is still sent as is.
        userToken = preferences.getString("user_token", null);
        Intent intent = getIntent();
        // Kept in fields because the complaint call needs these two ids after onCreate returns.
        txnId = intent.getStringExtra("txnid");
        rechId = intent.getStringExtra("rechid");
        ((TextView) findViewById(R.id.complaint_date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.complaint_txnid)).setText(txnId);
        ((TextView) findViewById(R.id.complaint_mobile)).setText(intent.getStringExtra("mobile"));
        ((TextView) findViewById(R.id.complaint_amount)).setText("\u20B9" + intent.getStringExtra("amount"));
        ((TextView) findViewById(R.id.complaint_rechid)).setText(rechId);
        ((TextView) findViewById(R.id.complaint_operaid)).setText(intent.getStringExtra("operaid"));
        ((TextView) findViewById(R.id.complaint_opera)).setText(intent.getStringExtra("opera"));
        ((TextView) findViewById(R.id.complaint_medium)).setText(intent.getStringExtra("medium"));
        ((TextView) findViewById(R.id.complaint_status)).setText(intent.getStringExtra("status"));
        // Anchor for every Snackbar this screen shows.
        rootView = findViewById(R.id.complaintroot);
        complaintText = (EditText) findViewById(R.id.complaint_text);
        findViewById(R.id.complaint_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a whitespace-only entry count as empty: "   " becomes ""
                // and shows the field error instead of sending.
                String text = complaintText.getText().toString().trim();
                if (text.length() == 0) {
                    complaintText.setError("Please enter your complaint");
                    complaintText.requestFocus();
                } else {
                    sendComplaint(text);
                }
            }
        });
    }

    /**
     * Code "0" shows the server's message and closes on OK, "9" forces a logout, any other code
     * shows the message.
     */
    private void sendComplaint(String text) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        // Touching outside cannot close it; only the reply or the failure dismisses it.
        progress.show();
        ApiClient.getInstance().complaint_callback(userToken, txnId, rechId, text).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // Dismissed before any branch, so the dialog never stays up whatever the reply
                // holds.
                progress.dismiss();
                if (response.isSuccessful()) {
                    ChangePasswordResponse result = response.body();
                    // The session dialog is built by hand from the auth_error layout so its text
                    // shows the server's message.
                    if (result.status.equals("9")) {
                        final Dialog dialog = new Dialog(Complaint.this);
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        // Neither Back nor an outside touch closes it, so the button is the only
                        // way out.
                        dialog.setCancelable(false);
                        TextView error = dialog.findViewById(R.id.error);
                        Button button = dialog.findViewById(R.id.error_button);
                        error.setText(result.message);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferences.Editor editor = preferences.edit();
                                // Clears every key in the file, not only the token, and commit
                                // writes it before Login starts.
                                editor.clear();
                                editor.commit();
                                // Dashboard lies below this activity, so the whole task is cleared.
                                Intent intent = new Intent(Complaint.this, Login.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                        dialog.show();
                        // The width is set after show, stretching the dialog across the screen
                        // while its height follows the content.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else if (result.status.equals("0")) {
                        // The success dialog cannot be cancelled, so OK is the only way on, and it
                        // closes this screen.
                        new AlertDialog.Builder(Complaint.this)
                                .setTitle("Message !")
                                .setMessage(result.message)
                                .setIcon(R.drawable.success)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        // Any other code leaves the form filled so the user can edit and resend.
                        Snackbar.make(rootView, result.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                progress.dismiss();
                // A failed call also leaves the typed text in place.
                Snackbar.make(rootView, "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
