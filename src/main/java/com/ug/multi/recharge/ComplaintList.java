/*
 * Shows the signed-in user's complaints as a list that loads in pages of ten from
 * ApiClient.complaintlist. onCreateView reads the saved token and wires up the RecyclerView, swipe
 * refresh and scroll listener. It then calls loadComplaints for the first page, which builds a
 * fresh ComplaintAdapter. Later pages are fetched from the scroll listener and appended to that
 * same adapter, so the first page must have arrived before any further page can be added. The
 * fields page, loading and previousTotal are shared by the refresh handler, the scroll listener
 * and the network callbacks.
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

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintList extends Fragment {
    RecyclerView recyclerView;
    ComplaintAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<ComplaintItem> complaints = new ArrayList<>();
    SharedPreferences preferences;
    String userToken;
    AVLoadingIndicatorView loadingIndicator;
    FrameLayout frameLayout;
    Call<ReportResponse> call;
    SwipeRefreshLayout refreshLayout;
    /**
     * page is the 1-based page last requested. The three counters are refreshed from the layout
     * manager on every scroll event and are read only inside the scroll listener.
     */
    int page = 1,pageSize = 10,visibleCount,firstVisibleItem,totalCount;
    /**
     * True from the moment a page is requested until the list grows past previousTotal. The scroll
     * listener requests nothing while it is set.
     */
    boolean loading = true;
    /**
     * Item count recorded when loading was last cleared. A load counts as finished only once the
     * adapter holds more rows than this.
     */
    int previousTotal = 0;
    /**
     * How close to the end of the list, in rows, the next page is requested.
     */
    int visibleThreshold = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_list, container, false);
        // Writes the toolbar title through the static view that Dashboard publishes, so
        // Dashboard's onCreate must have run first.
        Dashboard.titleView.setText("Complaint List");
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Token saved under "user_token" in the "data" preferences, or null if none is stored. It
        // is sent unchanged with every page request.
        userToken = preferences.getString("user_token", null);
        frameLayout = view.findViewById(R.id.listframe);
        /*-------for RECYCLE VIEW-----------*/
        recyclerView = view.findViewById(R.id.credit_recycle);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        loadingIndicator = view.findViewById(R.id.pagingprogress);
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");
        refreshLayout = view.findViewById(R.id.rech_his_fresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting all three together re-arms the scroll listener. Once the new first
                // page arrives, totalCount exceeds 0 on the next downward scroll and loading is
                // cleared again.
                page=1;
                previousTotal=0;
                loading =true;
                loadComplaints();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls can start a load.
                if (dy > 0){
                    if (loading){
                        // Trace with pageSize 10: after page 1, totalCount 10 > previousTotal 0,
                        // so loading clears and previousTotal becomes 10; after page 2 is
                        // appended, 20 > 10 clears it again. If a page adds no rows the count
                        // never grows, so loading stays true and no further page is requested
                        // until a swipe refresh.
                        if (totalCount>previousTotal){
                            loading = false;
                            previousTotal = totalCount;
                        }
                    }
                    // Fires when the rows below the visible window fall within the threshold. With
                    // 10 rows, 6 visible and the first visible at position 3, 10 - 6 = 4 <= 3 + 1,
                    // so page 2 is requested.
                    if (!loading && (totalCount - visibleCount) <= (firstVisibleItem + visibleThreshold)){
                        loading = true;
                        page++;
                        // Built from the already incremented page and stored in the shared call
                        // field, replacing the earlier reference.
                        call = ApiClient.getInstance().complaintlist(userToken,page,pageSize);
                        recyclerView.setVisibility(View.VISIBLE);
                        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
                        loadingIndicator.setVisibility(View.VISIBLE);
                        loadingIndicator.show();
                        call.enqueue(new Callback<ReportResponse>() {
                            @Override
                            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                                // The reply can arrive after the fragment is detached.
                                // getActivity() is then null, and the callback returns before
                                // touching any view.
                                if (getActivity() == null) return;
                                loadingIndicator.hide();
                                loadingIndicator.setVisibility(View.GONE);
                                // Also stops a swipe-refresh spinner that may be showing at the
                                // same time.
                                refreshLayout.setRefreshing(false);
                                if (response.isSuccessful()){
                                    final ReportResponse reportResponse = response.body();
                                    // The error field picks the outcome. "9" blocks the screen
                                    // with a dialog that leads to Login, "0" carries rows, and any
                                    // other value shows the server message.
                                    if (reportResponse.error.equals("9")){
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
                                                // Clears every key in the "data" preferences, token
                                                // included. It then starts Login and finishes the
                                                // host activity so Back cannot return here.
                                                preferences = getActivity().getSharedPreferences("data",Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(),Login.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        });
                                        dialog.show();
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                                    }else if (reportResponse.error.equals("0")){
                                        // Only this page's rows land in the field; the rows build
                                        // up inside the adapter through addItems.
                                        complaints = reportResponse.reportList;
                                        if (complaints != null){
                                            adapter.addItems(complaints);
                                            // Attaches the adapter only when the list shows a
                                            // different one or none.
                                            if (recyclerView.getAdapter() != adapter)
                                                recyclerView.setAdapter(adapter);
                                        }
                                    }else {
                                        Snackbar.make(refreshLayout,reportResponse.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }else {
                                    // This page was not loaded, so it is asked again on the next scroll.
                                    page--;
                                    loading = false;
                                }
                            }

                            @Override
                            public void onFailure(Call<ReportResponse> call, Throwable t) {
                                if (getActivity() == null) return;
                                // Undoing the increment, and clearing loading, makes the next
                                // qualifying downward scroll request the same page again.
                                page--;
                                loading = false;
                                refreshLayout.setRefreshing(false);
                                loadingIndicator.setVisibility(View.GONE);
                                loadingIndicator.hide();
                                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        });
        // Requests the current page, which is 1 for a newly created fragment.
        loadComplaints();

        return view;
    }

    /**
     * Fetches the current page behind a modal ProgressDialog. On success it replaces the adapter
     * with one built from the returned rows, dropping any pages appended by scrolling. It serves
     * both the first load and swipe refresh.
     */
    public final void loadComplaints()
    {
        // Undoes an earlier empty-data state so the list is visible again before the reply
        // arrives.
        recyclerView.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundColor(Color.parseColor("#ecebeb"));
        // Local to this call and captured by the callback, which dismisses it on every reply or
        // failure that reaches an attached fragment.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        call = ApiClient.getInstance().complaintlist(userToken,page,pageSize);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                if (getActivity() == null) return;
                progress.dismiss();
                refreshLayout.setRefreshing(false);
                // A non-2xx reply only ends the progress and refresh indicators; nothing else is
                // shown.
                if (response.isSuccessful()){
                    final ReportResponse reportResponse = response.body();
                    if (reportResponse.error.equals("9")){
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
                                preferences = getActivity().getSharedPreferences("data",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(getActivity(),Login.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    }else if (reportResponse.error.equals("0")){
                        complaints = reportResponse.reportList;
                        if (complaints != null){
                            // This new adapter is the one the scroll listener later appends to.
                            adapter = new ComplaintAdapter(getActivity().getApplicationContext(),complaints);
                            recyclerView.setAdapter(adapter);
                        }else if (reportResponse.message.equals("No Record Availble")){
                            frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.empty_data_set));
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else {
                        Snackbar.make(refreshLayout,reportResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                // Returns before touching views when the fragment is no longer attached.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                progress.dismiss();
                Toast.makeText(getActivity(),"Connection Time OUT!",Toast.LENGTH_LONG).show();
            }
        });
    }
}
