/*
 * Shows the user's fund requests in a pull-to-refresh list, and shows an empty-data image when the
 * server reports no records. onCreateView reads the user token from the "data" preferences, finds
 * the list, its frame and the refresh layout, then calls loadFundRequests once and again on each
 * swipe. Each load first resets the list to visible on a plain background, then sends the token
 * asynchronously. The reply fills a HistoryAdapter, swaps in the empty image, shows the server
 * message, or for error code "9" opens a blocking dialog that wipes stored data and returns to
 * Login. Both callbacks stop early once the fragment is detached.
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

public class FundRequestFrag extends Fragment {

    /**
     * Read in onCreateView; null when no token is stored.
     */
    String userToken;
    SharedPreferences prefs;
    /**
     * Starts empty from the constructor and is replaced by each reply with error code "0", which
     * may set it to null.
     */
    ArrayList<FundRequest>fundRequests;
    RecyclerView historyRecycler;
    /**
     * Frame behind the list; its background switches between a plain colour and the empty-data
     * image.
     */
    FrameLayout emptyContainer;
    SwipeRefreshLayout refreshLayout;

    public FundRequestFrag() {
        fundRequests=new ArrayList<>();
    }


    /**
     * Each call makes its own progress dialog and request, so a swipe during a load runs two at
     * once.
     */
    private void loadFundRequests() {
        // Undoes any empty state from the previous load, so a reply that now has rows is visible
        // again.
        historyRecycler.setVisibility(View.VISIBLE);
        emptyContainer.setBackgroundColor(Color.parseColor("#ecebeb"));
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        Call<FundRequestResponse> fundListCall = ApiClient.getInstance().fund_list_callback(userToken);
        fundListCall.enqueue(new Callback<FundRequestResponse>() {
            @Override
            public void onResponse(final Call<FundRequestResponse> call, Response<FundRequestResponse> response) {
                // The screen may be gone (Back, rotation) before the reply arrives.
                if (!isAdded()) return;
                // The progress dialog and swipe spinner are stopped before the body is inspected.
                progress.dismiss();
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    FundRequestResponse result = response.body();
                    // Error code "9" opens a dialog that Back and outside touches cannot close,
                    // leaving only its button.
                    if (result.error.equals("9")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView error = (TextView) dialog.findViewById(R.id.error);
                        Button errorbutton = (Button) dialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        errorbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears every key in "data", token included, before opening
                                // Login.
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getActivity(), Login.class);
                                startActivity(intent);
                                // Finishing the host activity keeps Back from leading into the
                                // signed-out screen.
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        // Sizing after show() makes the dialog fill the width and wrap its height.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else if (result.error.equals("0")) {
                        // A null list here moves to the else branch instead of building an
                        // adapter.
                        fundRequests = result.fundRequestList;
                        if (fundRequests != null) {
                            HistoryAdapter adapter = new HistoryAdapter(getActivity().getApplicationContext(), fundRequests);
                            historyRecycler.setAdapter(adapter);
                        } else {
                            // Only this exact message hides the list and shows the empty image. A
                            // null list with any other message leaves the previous rows and
                            // background as they were.
                            if (result.message.equals("No Record Availble")) {
                                historyRecycler.setVisibility(View.GONE);
                                // The image is drawn as the frame's background, which shows once
                                // the list is gone.
                                emptyContainer.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                            }
                        }

                    } else {
                        // Error codes other than "0" and "9" show the server message in a Snackbar
                        // over the refresh layout.
                        Snackbar.make(refreshLayout, result.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FundRequestResponse> call, Throwable t) {
                if (!isAdded()) return;
                // Network or parsing failure stops both spinners and only shows a toast, keeping
                // the current rows.
                refreshLayout.setRefreshing(false);
                progress.dismiss();
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fund_request, container, false);
        // Sets the static header owned by Dashboard, which must already exist.
        Dashboard.titleView.setText("Fund Request List");

        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);

        emptyContainer = (FrameLayout) view.findViewById(R.id.listframe);
        historyRecycler = (RecyclerView) view.findViewById(R.id.credit_recycle);

        // Fixed size avoids re-measuring the list when each new adapter is set.
        historyRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        historyRecycler.setLayoutManager(mLayoutManager);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A swipe repeats the full reset and reload.
                loadFundRequests();

            }
        });
        // The first load starts before the view is returned, with views already found above.
        loadFundRequests();
        return view;
    }

}
