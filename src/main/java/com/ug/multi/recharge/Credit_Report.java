/*
 * Fetches the user's credit wallet transactions in one unpaged request and shows them in a
 * RecyclerView. Pull-to-refresh repeats the same fetch. onCreateView reads the saved token, sets
 * up the list and refresh handler, then calls loadCredits. Each successful reply builds a new
 * TransactionAdapter, or shows an empty-data image when the server reports no records.
 */
package com.ug.multi.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Credit_Report extends Fragment {

    /**
     * Holds only the list from the latest successful reply; it is replaced, not merged.
     */
    ArrayList<TransactionItem> items = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    SharedPreferences preferences;
    String userToken;
    RecyclerView recyclerView;
    FrameLayout frameLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit__report, container, false);
        // Uses the same shared toolbar title as the other Dashboard tabs, so Dashboard must have
        // run onCreate first.
        Dashboard.titleView.setText("Credit Wallet List");
        frameLayout = view.findViewById(R.id.listframe);
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when no token is saved under "user_token"; it is passed unchanged to the API.
        userToken = preferences.getString("user_token", null);
        /*--------------------------for RECYCLE VIEW------------*/
        recyclerView = view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Each pull refetches the whole list; no page or offset state is kept between
                // calls.
                loadCredits();
            }
        });
        loadCredits();
        return view;

    }

    /**
     * Shows a modal progress dialog, requests the list, and picks the outcome from the reply's
     * error field. "9" forces a return to Login, "0" fills the list or shows the empty state, and
     * anything else shows the server message in a Snackbar.
     */
    private void loadCredits()
    {
        // Reverses a previous empty-data state before the new reply decides what to show.
        recyclerView.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        ApiClient.getInstance().credit_list_callback(userToken).enqueue(new Callback<CreditResponse>() {
            @Override
            public void onResponse(Call<CreditResponse> call, Response<CreditResponse> response) {
                // The screen may be gone (Back, rotation) before the reply arrives.
                if (!isAdded()) return;
                progress.dismiss();
                refreshLayout.setRefreshing(false);
                // A non-2xx reply only dismisses the progress and refresh indicators.
                if (response.isSuccessful()){
                    final CreditResponse creditResponse = response.body();
                    if (creditResponse.error.equals("9")){
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        final TextView error = dialog.findViewById(R.id.error);
                        Button button = dialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Wipes every stored preference, token included. It then opens
                                // Login and finishes the host activity.
                                preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    }else if (creditResponse.error.equals("0")){
                        items = creditResponse.creditList;
                        if (items != null){
                            // A new adapter is built for each reply, so a refresh swaps in the
                            // full new list.
                            TransactionAdapter adapter = new TransactionAdapter(getActivity().getApplicationContext(),items);
                            recyclerView.setAdapter(adapter);
                        }else if (creditResponse.message.equals("No Record Availble")){
                            recyclerView.setVisibility(View.GONE);
                            frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.empty_data_set));
                        }
                    }else {
                        Snackbar.make(refreshLayout,creditResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditResponse> call, Throwable t) {
                // Same detach check as in onResponse, so no view or toast is used after the
                // fragment has left its activity.
                if (!isAdded()) return;
                refreshLayout.setRefreshing(false);
                progress.dismiss();
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
            }
        });
    }
}
