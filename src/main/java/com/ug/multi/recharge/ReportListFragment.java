/*
 * Base fragment for the report list screens. A subclass supplies the layout, title, request and
 * adapter through the four abstract methods. onCreateView finds the shared views, reads the token
 * from the "data" preferences and calls load. Each load shows a progress dialog and sends the
 * request. On reply it acts on the error code: a logout dialog, the list, the empty-state
 * background or a Snackbar. refreshLayout, recyclerView and frameLayout are set in onCreateView
 * and reused by every later load, so load must not run before it.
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

/**
 * The unpaged list screens that Report opens (TransactionHistory, View_Member, WalletReqToMe):
 * one request with the stored token, which pull-to-refresh repeats.
 */
abstract class ReportListFragment<T, L extends ListResponse<T>> extends Fragment {

    /**
     * Both the reply and the failure path stop this spinner; its listener calls load again.
     */
    SwipeRefreshLayout refreshLayout;
    SharedPreferences preferences;
    /**
     * Read once in onCreateView; if no token was stored it is null and is passed to request
     * unchanged.
     */
    String userToken;
    RecyclerView recyclerView;
    FrameLayout frameLayout;

    /**
     * The layout must contain listframe, credit_recycle and rech_his_fresh, because onCreateView
     * looks up those ids.
     */
    abstract int layoutId();

    abstract String title();

    /**
     * Called on every load, and the returned call is enqueued at once, so it must be a call that
     * has not been executed yet.
     */
    abstract Call<L> request(String token);

    /**
     * Only called with the non-null rows of a code "0" reply; the adapter it returns replaces any
     * earlier one.
     */
    abstract RecyclerView.Adapter adapterFor(ArrayList<T> rows);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        Dashboard.titleView.setText(title());
        frameLayout = view.findViewById(R.id.listframe);
        // This is the same "data" file that the logout button clears.
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = preferences.getString("user_token", null);
        recyclerView = view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
        return view;
    }

    /**
     * Code "0" shows the list (or the empty state), "9" forces a logout, any other code shows
     * the message. A refresh (an accept or reject answered) once the screen is gone does nothing.
     */
    void load() {
        if (!isAdded()) return;
        // These two steps undo an empty state left by an earlier load: the list is shown again and
        // the plain background is restored.
        recyclerView.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
        // Each load gets its own dialog, and the callback dismisses it on both reply and failure.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        request(userToken).enqueue(new Callback<L>() {
            @Override
            public void onResponse(Call<L> call, Response<L> response) {
                // The screen may be gone (Back, rotation) before the reply arrives.
                if (!isAdded()) return;
                progress.dismiss();
                refreshLayout.setRefreshing(false);
                // If the HTTP reply is not successful, both spinners stop but nothing else is
                // shown.
                if (response.isSuccessful()) {
                    L result = response.body();
                    // Code "9" opens a dialog that cannot be cancelled, so its button is the only
                    // way on.
                    if (result.error.equals("9")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView error = dialog.findViewById(R.id.error);
                        Button button = dialog.findViewById(R.id.error_button);
                        error.setText(result.message);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the file removes the stored token and every other value
                                // in it. Finishing the activity keeps Back from returning to it
                                // after Login starts.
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
                        // The width is set after show so the dialog spans the screen.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else if (result.error.equals("0")) {
                        // If rows is null and the message differs, neither branch runs and the
                        // adapter from the last load stays.
                        ArrayList<T> rows = result.rows();
                        if (rows != null) {
                            recyclerView.setAdapter(adapterFor(rows));
                        } else if (result.message.equals("No Record Availble")) {
                            recyclerView.setVisibility(View.GONE);
                            frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                        }
                    } else {
                        Snackbar.make(refreshLayout, result.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<L> call, Throwable t) {
                // On failure both spinners stop and a toast replaces any list update.
                if (!isAdded()) return;
                refreshLayout.setRefreshing(false);
                progress.dismiss();
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
