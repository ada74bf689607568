/*
 * Lists the user's recharge transactions and offers three modes chosen by radio buttons: the full
 * history loaded page by page, a search by number, and a search by number within a picked date
 * range. Each mode builds a Retrofit call into historyCall and then calls loadHistory, which runs
 * it and replaces the list's adapter with the results. In history mode the scroll listener
 * requests further pages and appends them to that adapter, with isLoading, page and previousTotal
 * tracking the paging state. Searches set loadMode to "null", which turns scroll paging off until
 * the history radio or a refresh in history mode replaces this fragment with a fresh instance that
 * starts over at page 1. An auth error from any request opens a dialog whose button clears all
 * preferences and opens Login.
 */
package com.ug.multi.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;
import com.ug.multi.recharge.binding.RechargeHistoryBaseBinding;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Recent_Recharges extends Fragment {

    //view binding
    RechargeHistoryBaseBinding binding;
    //creating an arraylist object to store values.
    ArrayList<RechargeTransaction> rechargeList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance and outlives the fragment being replaced; each
     * successful load sets it to the amount of the first transaction in the page just received.
     */
    static String firstRowAmount;
    /**
     * Starts true so the first downward scroll only records the size of page 1 in previousTotal
     * instead of asking for page 2 at once.
     */
    boolean isLoading = true;
    int page = 1;
    /**
     * Sent with each history request; paging relies on every page after the first being appended,
     * so page n holds items after (n-1)*pageSize.
     */
    int pageSize = 10;
    //for paging purpose
    int childCount;
    int itemCount;
    int firstVisiblePosition;
    /**
     * Item count at the last accepted page; a larger count on a later scroll means the pending
     * page has arrived and paging may continue.
     */
    int previousTotal = 0;
    /**
     * How many rows may remain below the last visible one before the next page is asked for.
     */
    int visibleThreshold = 1;
    /**
     * Any value other than "null" allows scroll paging; searches set "null" and only a new
     * fragment instance restores "scroll".
     */
    String loadMode = "scroll";

    //user token and search parameters
    String userToken;
    String searchText;
    /**
     * Built as month/day/year by the date-range picker listener; both stay null until a range has
     * been picked.
     */
    String fromDate;
    String toDate;

    //Accessing the elements in layout
    LinearLayoutManager layoutManager;
    EditText searchEdit;
    RadioButton historyRadio;
    RadioButton searchRadio;
    RadioButton dateRadio;
    LinearLayout dateLayout;
    TextView fromDateView;
    TextView toDateView;
    FrameLayout emptyContainer;

    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    SwipeRefreshLayout refreshLayout;

    RechargeAdapter adapter;
    /**
     * Rebuilt before every loadHistory and every page request, because a Retrofit Call can be
     * enqueued only once; loadHistory runs whatever call is stored here.
     */
    Call<RechargeHistoryResponse> historyCall;
    //Shared preference
    SharedPreferences prefs;


    public Recent_Recharges() {
        // Required empty public constructor

    }

    /**
     * Binds the views, sets up the list and the search, refresh, radio and scroll listeners, and
     * loads page 1 if the history radio is checked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //performs the paging and does all necessary work

        // Inflate the layout for this fragment
        //view binding for this layout
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recent__recharges, container, false);
        View view = binding.getRoot();

        //Accessing the user token
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when no token is stored; every request below passes it unchanged.
        userToken = prefs.getString("user_token", null);

        //Getting the views from the layout
        searchEdit = binding.searchNumber;
        historyRadio = binding.radioAll;
        searchRadio = binding.radioSearch;
        dateRadio = binding.radioDate;
        dateLayout = binding.textLayout;
        fromDateView = binding.fromText;
        toDateView = binding.toText;

        //get the  recyclerview for view group
        recyclerView = binding.creditRecycle;

        //Loading indicator to indicate loading
        loadingIndicator = binding.pagingProgress;

        emptyContainer = binding.contentFrame;

        //using loading indicator to indicate loading
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");

        //editext is invisible
        searchEdit.setVisibility(View.GONE);
        //to improve performance
        recyclerView.setHasFixedSize(true);
        //setting the layoutManager to the recyclerview
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // The scroll listener reads child counts and positions from this same manager, so the list
        // must keep using it.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //setting onclick for editText
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift is handled; for any other action the method returns false and
                // the EditText handles the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //index 2 is the right-hand compound drawable
                    if (event.getRawX() >= (searchEdit.getRight() - searchEdit.getCompoundDrawables()[2].getBounds().width())) {
                        //value of the editText which is selected
                        if (searchRadio.isChecked()) {

                            // Set before the request so a scroll during the search does not start
                            // history paging.
                            loadMode = "null";
                            //performing search
                            if (searchEdit.getText().toString().equals("")) {
                                // refreshLayout is assigned later in onCreateView, but a touch
                                // cannot arrive before that method has returned.
                                Snackbar.make(refreshLayout, "Enter a valid number!", Snackbar.LENGTH_LONG).show();
                            } else {
                                //use the search number and search
                                searchText = searchEdit.getText().toString();
                                //initiated the search callback with required parameters
                                historyCall = ApiClient.getService().search_recharge_callback(userToken, searchText);
                                //load the data from server
                                loadHistory();
                            }
                        } else if (dateRadio.isChecked()) {

                            // The date search sends whatever number is typed, even empty, with the
                            // last picked range; without a prior pick the dates are null.
                            loadMode = "null";
                            //initiated the search with date call back
                            searchText = searchEdit.getText().toString();
                            //used callback for searching recharge history with date
                            historyCall = ApiClient.getService().search_recharge_date_callback(userToken, searchText, fromDate, toDate);
                            //to load the data from server
                            loadHistory();
                        }
                        // Consuming the tap on the icon keeps it from moving the cursor or raising
                        // the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });

        //initialize the refresher id
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rech_his_fresh);
        //setting the color for the refresher
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        //to set history as a default radio input
        historyRadio.isChecked();
        // Loads page 1 only when the history radio is already checked as the view is created; the
        // search modes load nothing until the user acts.
        if (historyRadio.isChecked()) {
            historyCall = ApiClient.getService().recharge_history_callback(userToken, page, pageSize);
            loadHistory();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //on refreshing the data in recyclerview and set it back it the data
                if (historyRadio.isChecked()) {
                    // Refreshing the full history replaces this fragment with a new instance,
                    // which resets page, previousTotal, isLoading and loadMode to their starting
                    // values and loads page 1 again.
                    Recent_Recharges fragment = new Recent_Recharges();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Replaces whatever fragment is in R.id.frameback under the tag "d".
                    ft.replace(R.id.frameback, fragment, "d");
                    ft.commit();
                } else if (searchRadio.isChecked()) {

                    //refresh the layout and load with previous values
                    historyCall = ApiClient.getService().search_recharge_callback(userToken, searchText);
                    //set the data to the recyclerview
                    loadHistory();
                } else if (dateRadio.isChecked()) {

                    // Repeats the date search with the saved number and range.
                    historyCall = ApiClient.getService().search_recharge_date_callback(userToken, searchText, fromDate, toDate);
                    //set the data to the recyclerview
                    loadHistory();
                }
            }
        });

        // Picking the history mode resets paging the same way a refresh does, by swapping in a new
        // instance.
        historyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyRadio.isChecked()) {
                    Recent_Recharges fragment = new Recent_Recharges();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frameback, fragment, "d");
                    ft.commit();
                }
            }
        });

        // Shows the search field and hides the date labels; nothing loads until the search icon is
        // tapped.
        searchRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
            }
        });

        // Opens the range picker immediately; the labels are hidden until a range is chosen.
        dateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to set search option to visible
                searchEdit.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);

                //initialize SmoothDateRangePickerFragment
                SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart,
                                  int dayStart, int yearEnd, int monthEnd,
                                  int dayEnd) {
                        //getting the form and to date
                        fromDate = String.valueOf(monthStart + 1) + "/" + String.valueOf(dayStart) + "/" + String.valueOf(yearStart);
                        // The picker's months start at zero, so one is added: a start month index
                        // of 2 and day 7 give "3/7/" followed by the year. No padding is added, so
                        // single digits stay one character.
                        toDate = String.valueOf(monthEnd + 1) + "/" + String.valueOf(dayEnd) + "/" + String.valueOf(yearEnd);

                        // The date search uses the number already typed in the search field, which
                        // may be empty.
                        searchText = searchEdit.getText().toString();
                        //used callback for searching recharge history with date
                        historyCall = ApiClient.getService().search_recharge_date_callback(userToken, searchText, fromDate, toDate);

                        //set text to the textview
                        fromDateView.setText(fromDate);
                        toDateView.setText(toDate);
                        //to visible the datepicker text view
                        dateLayout.setVisibility(View.VISIBLE);
                        //to load the data from server
                        loadHistory();

                        // Set after the request is queued; the callback cannot run before this
                        // line, since it is delivered later on the main thread.
                        loadMode = "null";
                    }
                });
                //the picker ends at today's date
                smoothDateRangePickerFragment.setMaxDate(Calendar.getInstance());
                // Shown through the activity's platform fragment manager, not the support one this
                // fragment uses.
                smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");
            }
        });


        //listener for the recyclerview and performs paging
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging runs on every scroll callback; counts are read fresh each time.
                super.onScrolled(recyclerView, dx, dy);

                //get the count of child items in the list
                childCount = layoutManager.getChildCount();
                //get the total number of items in the datasetgiven to adapter
                itemCount = layoutManager.getItemCount();
                //get the recyclerview position of first visible item considering existing views on screen

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                //only when the recyclerview is scrolling down
                if (dy > 0) {

                    // Loading flag is true. Do stuff here on Scroll.
                    if (isLoading) {
                        // While a page is pending, paging resumes only once the adapter holds more
                        // items than at the last accepted page. Example: page 1 gives 10 items and
                        // previousTotal is 0, so the first downward scroll sets isLoading false
                        // and previousTotal to 10.
                        if (itemCount > previousTotal) {
                            isLoading = false;
                            previousTotal = itemCount;
                        }
                    }
                    // Asks for the next page when the rows beyond the visible ones are no more
                    // than the first visible position plus the threshold. Example: 10 items, 6 on
                    // screen, first visible at 3: 10-6=4 and 3+1=4, so page 2 is requested.
                    if (!isLoading && (itemCount - childCount) <= (firstVisiblePosition + visibleThreshold)) {

                        isLoading = true;
                        page++;

                        // Only history mode pages; after a search the page counter still increases
                        // but no request is sent.
                        if (!loadMode.equals("null")) {

                            // Uses the incremented page; a failed request decrements it again so
                            // the same page is asked for next time.
                            historyCall = ApiClient.getService().recharge_history_callback(userToken, page, pageSize);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyContainer.setBackgroundColor(Color.parseColor("#ecebeb"));
                            //enable loading indicator.
                            loadingIndicator.setVisibility(View.VISIBLE);
                            loadingIndicator.show();

                            historyCall.enqueue(new Callback<RechargeHistoryResponse>() {
                                @Override
                                public void onResponse(Call<RechargeHistoryResponse> call, Response<RechargeHistoryResponse> response) {

                                    // The reply is ignored once the fragment has no activity,
                                    // since the views and getActivity would be unusable.
                                    if (getActivity() == null) return;
                                    loadingIndicator.hide();
                                    loadingIndicator.setVisibility(View.GONE);
                                    //disable refresher
                                    refreshLayout.setRefreshing(false);
                                    if (response.isSuccessful()) {

                                        //get the list of recharge transaction from the response
                                        RechargeHistoryResponse result = response.body();

                                        if (result.getStatus().equals("9")) {

                                            final Dialog dialog = new Dialog(getActivity());
                                            dialog.setContentView(R.layout.auth_error);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.setCancelable(false);
                                            TextView errorMessage = (TextView) dialog.findViewById(R.id.error);
                                            Button errorButton = (Button) dialog.findViewById(R.id.error_button);

                                            errorMessage.setText(response.body().getMessage().toString());

                                            errorButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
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
                                        } else if (result.getStatus().equals("0")) {

                                            // The page's transactions replace rechargeList, and
                                            // addTransactions appends them to the adapter created
                                            // by loadHistory for page 1.
                                            rechargeList = result.getTransactions();

                                            if (rechargeList != null) {
                                                firstRowAmount = rechargeList.get(0).amount;

                                                //to load the data to recyclerview
                                                adapter.addTransactions(rechargeList);
                                            }
                                        } else {
                                            Snackbar.make(refreshLayout, result.getMessage(), Snackbar.LENGTH_LONG).show();
                                        }
                                    } else {
                                        //this page was not loaded, so it is asked again on the next scroll
                                        page--;
                                        // Allows another attempt on the next scroll without
                                        // waiting for the item count to grow.
                                        isLoading = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call<RechargeHistoryResponse> call, Throwable t) {

                                    if (getActivity() == null) return;
                                    // Same rollback as for an unsuccessful reply, so scrolling can
                                    // retry the page.
                                    page--;
                                    isLoading = false;
                                    refreshLayout.setRefreshing(false);
                                    loadingIndicator.setVisibility(View.GONE);
                                    loadingIndicator.hide();
                                    Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Runs the call in historyCall behind a blocking progress dialog and, on status "0", shows the
     * results in a new adapter; both the first history page and every search go through here.
     */
    private void loadHistory() {

        //show the recyclerview again
        recyclerView.setVisibility(View.VISIBLE);
        //reset the background of the container
        emptyContainer.setBackgroundColor(Color.parseColor("#ecebeb"));

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        historyCall.enqueue(new Callback<RechargeHistoryResponse>() {
            @Override
            public void onResponse(Call<RechargeHistoryResponse> call, Response<RechargeHistoryResponse> response) {

                // Ignores the reply once the fragment has no activity, before touching any view.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                //disable refresher
                refreshLayout.setRefreshing(false);
                // A non-2xx reply only dismisses the dialog and the refresh spinner; nothing else
                // is shown.
                if (response.isSuccessful()) {

                    //get the list of recharge transaction from the response
                    RechargeHistoryResponse result = response.body();

                    // Status "9" opens the same non-cancelable sign-out dialog used by the paging
                    // request.
                    if (result.getStatus().equals("9")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        TextView errorMessage = (TextView) dialog.findViewById(R.id.error);
                        Button errorButton = (Button) dialog.findViewById(R.id.error_button);

                        errorMessage.setText(response.body().getMessage().toString());

                        errorButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                    } else if (result.getStatus().equals("0")) {

                        // A null list here means the server sent no transactions; that case is
                        // told apart by the message below.
                        rechargeList = result.getTransactions();

                        if (rechargeList != null) {
                            firstRowAmount = rechargeList.get(0).amount;

                            // A new adapter replaces the previous results entirely, so a search
                            // does not mix with earlier rows; later pages are appended to this
                            // adapter.
                            adapter = new RechargeAdapter(getActivity(), rechargeList);
                            //to refresh the recyclerview
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                        } else if (result.getMessage().equals("No Record Availble")) {
                            // The empty state is shown only when the message matches this exact
                            // text; any other null-list message leaves the old results on screen.
                            recyclerView.setVisibility(View.GONE);
                            emptyContainer.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.empty_data_set));
                        }
                    } else {
                        // Any other status shows the server's message and leaves the list as it
                        // was.
                        Snackbar.make(refreshLayout, result.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeHistoryResponse> call, Throwable t) {

                // On a transport failure the dialog and spinner are cleared; the list keeps its
                // previous contents.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();

            }
        });
    }
}
