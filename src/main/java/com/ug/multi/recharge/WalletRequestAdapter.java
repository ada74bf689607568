/*
 * Lists incoming wallet payment requests and lets the user accept or reject each one through a
 * confirmation dialog. onCreateViewHolder inflates a row and loads the stored user token;
 * onBindViewHolder fills the row and wires its two buttons. Either button builds a fresh dialog
 * and stores the chosen action and request id in shared fields, and the dialog's confirm button
 * sends them with wallet_callback. The reply status decides what follows: 9 shows a dialog that
 * leads back to Login, 0 asks the RefreshListener to reload, and any other status appears in a
 * Snackbar.
 */
package com.ug.multi.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class WalletRequestAdapter extends RecyclerView.Adapter
{
    FragmentActivity activity;
    ArrayList<PaymentRequest> requests;
    RefreshListener callback;

    //DIALOG ITEM
    Dialog confirmDialog;

    /**
     * These dialog fields are overwritten each time a row button opens a confirmation, so they
     * refer to the most recent dialog. The ImageButtons here belong to the dialog, not to the
     * row's Buttons of the same names.
     */
    ImageView infoIcon;
    ImageButton cancelButton, acceptButton;
    Animation swingAnimation;
    TextView messageView;
    /**
     * action and requestId carry the choice from a row button to the dialog's confirm button, so
     * they hold the values of the row whose dialog was opened last.
     */
    String action, requestId;
    /**
     * Set to each row's item as that row is bound, so after scrolling it holds the last bound row,
     * not a tapped one. The click handlers read requests by position instead.
     */
    PaymentRequest selectedItem;
    FrameLayout rootLayout;

    SharedPreferences preferences;
    /**
     * Read from preferences in onCreateViewHolder and sent with every wallet_callback; it is null
     * if no user_token is stored.
     */
    String userToken;

    String currencySymbol="\u20b9";

    /**
     * The list is kept by reference. The callback is invoked only when the server answers with
     * status "0".
     */
    public WalletRequestAdapter(FragmentActivity activity,ArrayList<PaymentRequest> users,RefreshListener callback) {
        this.activity=activity;
        this.requests=users;
        this.callback=callback;
        // The activity's content frame, used as the anchor for Snackbar messages.
        this.rootLayout=(FrameLayout) activity.findViewById(android.R.id.content);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(requests!=null)
            return requests.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        WalletRequestViewHolder viewHolder=(WalletRequestViewHolder) holder;

        selectedItem=requests.get(position);

        viewHolder.dateView.setText(selectedItem.requestTime);
        // toString() is called on requestId, agentId, amount and referenceNo, so each must be
        // non-null or binding throws.
        viewHolder.reqIdView.setText(selectedItem.requestId.toString());
        viewHolder.agentIdView.setText(selectedItem.agentId.toString());
        viewHolder.byView.setText(selectedItem.agentName);
        viewHolder.balanceView.setText(selectedItem.amount.toString());
        viewHolder.paymentModeView.setText(selectedItem.paymentMode);
        viewHolder.referenceView.setText(selectedItem.referenceNo.toString());

        // Opens the accept confirmation. position is captured for each binding, so the handler
        // reads requests at that index when the button is tapped.
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new Dialog, and the shared fields are pointed at its views.
                confirmDialog = new Dialog(activity);
                confirmDialog.setContentView(R.layout.wallet_sub_dialog);

                infoIcon=(ImageView)confirmDialog.findViewById(R.id.info);
                cancelButton=(ImageButton) confirmDialog.findViewById(R.id.cancel_button);
                acceptButton=(ImageButton)confirmDialog.findViewById(R.id.accept_button);
                messageView=(TextView) confirmDialog.findViewById(R.id.text);

                // The swing animation is loaded fresh and started on the info icon while the
                // dialog is prepared.
                swingAnimation=AnimationUtils.loadAnimation(activity,R.anim.swing);
                infoIcon.startAnimation(swingAnimation);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closes the confirmation without sending anything.
                        confirmDialog.dismiss();

                    }
                });

                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Touching outside does not close the progress dialog, so it stays until
                        // the reply or failure callback dismisses it.
                        final ProgressDialog progressDialog=new ProgressDialog(activity);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // Sends the token, request id and action held in the shared fields at the
                        // moment confirm is tapped.
                        Call<ChangePasswordResponse> responseCall=ApiClient.getApiService().wallet_callback(userToken,requestId,action);
                        // Retrofit's enqueue runs the request off the main thread and, on Android,
                        // delivers onResponse and onFailure on the main thread, so they can touch
                        // views directly.
                        responseCall.enqueue(new Callback<ChangePasswordResponse>() {

                            @Override
                            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                                // Both dialogs close first. A non-2xx response then shows the
                                // same message as a failure.
                                progressDialog.dismiss();
                                confirmDialog.dismiss();

                                if(response.isSuccessful())
                                {
                                    ChangePasswordResponse responseBody=response.body();

                                    // Status "9" is handled first and ends with return, so neither
                                    // refresh nor a Snackbar follows it.
                                    if(responseBody.status.equals("9"))
                                    {
                                        final Dialog dialog=new Dialog(activity);
                                        dialog.setContentView(R.layout.auth_error);
                                        dialog.setCanceledOnTouchOutside(false);
                                        // Neither back nor an outside touch closes this dialog;
                                        // its button is the only way out.
                                        dialog.setCancelable(false);

                                        TextView errorView=(TextView) dialog.findViewById(R.id.error);
                                        Button button=(Button)dialog.findViewById(R.id.error_button);

                                        errorView.setText(response.body().message.toString());

                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Clears every key in the data preferences,
                                                // user_token included, then opens Login and finishes
                                                // this activity.
                                                preferences=activity.getSharedPreferences("data",Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor=preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();

                                                Intent intent = new Intent(activity, Login.class);
                                                activity.startActivity(intent);
                                                activity.finish();

                                            }
                                        });

                                        dialog.show();
                                        // Widens the dialog to full screen width and wraps its
                                        // height.
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                        return;
                                    }

                                    // Status "0" shows nothing here and leaves reloading to the
                                    // listener.
                                    if(responseBody.status.equals("0"))
                                        callback.refresh();
                                    else
                                    {
                                        // Any other status shows the server's message at the
                                        // bottom of the content frame for a long duration.
                                        Snackbar snackbar= Snackbar.make(rootLayout, responseBody.message, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                                else
                                    Toast.makeText(activity,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                // A network failure closes only the progress dialog; the
                                // confirmation stays open, so confirm can be tapped again.
                                progressDialog.dismiss();
                                Toast.makeText(activity,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });

                // The message, action and request id are set after show(). They still come before
                // any confirm tap, because taps are handled only after this handler returns.
                confirmDialog.show();
                confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // With an agent name A and an amount of 500, the text reads "Are you sure accept
                // request of A that amount of ₹500?".
                messageView.setText("Are you sure accept request of "+requests.get(position).agentName+" that amount of "+currencySymbol
                        +requests.get(position).amount.toString()+"?");

                // "Accept" and this row's request id are what the dialog's confirm button will
                // send.
                action="Accept";
                requestId=requests.get(position).requestId;

            }
        });

        // Opens the same confirmation flow for rejection; it differs from the accept handler only
        // in its message and in sending the action "Reject".
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmDialog = new Dialog(activity);
                confirmDialog.setContentView(R.layout.wallet_sub_dialog);

                infoIcon=(ImageView)confirmDialog.findViewById(R.id.info);
                cancelButton=(ImageButton) confirmDialog.findViewById(R.id.cancel_button);
                acceptButton=(ImageButton)confirmDialog.findViewById(R.id.accept_button);
                messageView=(TextView) confirmDialog.findViewById(R.id.text);

                swingAnimation=AnimationUtils.loadAnimation(activity,R.anim.swing);
                infoIcon.startAnimation(swingAnimation);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dismissing sends nothing and leaves action and requestId as they were
                        // set.
                        confirmDialog.dismiss();

                    }
                });

                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final ProgressDialog progressDialog=new ProgressDialog(activity);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // Same request as the accept path; the action value is the only thing that
                        // tells the two apart.
                        Call<ChangePasswordResponse> responseCall=ApiClient.getApiService().wallet_callback(userToken,requestId,action);
                        responseCall.enqueue(new Callback<ChangePasswordResponse>() {

                            @Override
                            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                                progressDialog.dismiss();
                                confirmDialog.dismiss();

                                if(response.isSuccessful())
                                {
                                    ChangePasswordResponse responseBody=response.body();

                                    // A status "9" reply behaves as in the accept path: a locked
                                    // dialog whose button clears stored data and returns to Login.
                                    if(responseBody.status.equals("9"))
                                    {
                                        final Dialog dialog=new Dialog(activity);
                                        dialog.setContentView(R.layout.auth_error);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);

                                        TextView errorView=(TextView) dialog.findViewById(R.id.error);
                                        Button button=(Button)dialog.findViewById(R.id.error_button);

                                        errorView.setText(response.body().message.toString());

                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                preferences=activity.getSharedPreferences("data",Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor=preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();

                                                Intent intent = new Intent(activity, Login.class);
                                                activity.startActivity(intent);
                                                activity.finish();

                                            }
                                        });

                                        dialog.show();
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                        return;
                                    }

                                    // Status "0" triggers the listener's refresh; other codes show
                                    // the server message in a Snackbar.
                                    if(responseBody.status.equals("0"))
                                        callback.refresh();
                                    else
                                    {
                                        Snackbar snackbar= Snackbar.make(rootLayout, responseBody.message, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                                else
                                    Toast.makeText(activity,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                // On failure only the progress dialog closes, and the confirmation
                                // remains open.
                                progressDialog.dismiss();
                                Toast.makeText(activity,"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });

                confirmDialog.show();
                confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // For example, agent A with an amount of 500 gives "Are you sure cancel request of
                // A that amount of ₹500?".
                messageView.setText("Are you sure cancel request of "+requests.get(position).agentName+" that amount of "+currencySymbol
                        +requests.get(position).amount.toString()+"?");

                // "Reject" is sent for this row's request id once the dialog is confirmed.
                action="Reject";
                requestId=requests.get(position).requestId;

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_req_me_item, parent, false);

        // The token is read whenever a row is created. Rows exist before any button can be tapped,
        // so userToken is loaded before the first request.
        preferences=activity.getSharedPreferences("data",Context.MODE_PRIVATE);
        userToken=preferences.getString("user_token",null);

        return new WalletRequestViewHolder(view);
    }

    /**
     * Holds one row's seven text fields and its two Buttons. These Buttons belong to the row and
     * are separate from the adapter's dialog ImageButtons of the same names.
     */
    public final class WalletRequestViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateView, reqIdView, agentIdView, byView, balanceView, paymentModeView,referenceView;
        public Button cancelButton, acceptButton;

        public WalletRequestViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.text_date);
            reqIdView=(TextView) view.findViewById(R.id.text_reqid);
            agentIdView = (TextView)view.findViewById(R.id.text_agentid);
            byView=(TextView) view.findViewById(R.id.text_by);
            balanceView = (TextView) view.findViewById(R.id.text_balance);
            paymentModeView=(TextView) view.findViewById(R.id.text_paymentmode);
            referenceView=(TextView) view.findViewById(R.id.text_reference);
            cancelButton=(Button) view.findViewById(R.id.can_act);
            acceptButton=(Button)view.findViewById(R.id.accept_action);
        }
    }

}
