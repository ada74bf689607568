/*
 * Shows a two-column grid of report tiles and swaps the chosen report screen into the framereport
 * container. onCreateView reads the user type from the "data" preferences and picks either the
 * retailer set of six tiles or the member set of eight. The adapter calls back into onSelect,
 * which reuses that stored userType, so onCreateView must run before any tap. Each opened screen
 * replaces the previous one and adds a back-stack entry. One back-stack listener resets the
 * Dashboard title once the stack empties again.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ug.multi.recharge.binding.ReportBaseBinding;

/**
 * Grid of report tiles whose set depends on the stored user type. onSelect maps a tile index to
 * the screen it opens.
 */
public class Report extends Fragment implements IndexSelectListener {
    /**
     * Holds the inflated layout; onSelect anchors its unavailable-service Snackbar on the
     * reportFrame view.
     */
    ReportBaseBinding binding;
    SharedPreferences prefs;
    String userToken, userType;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * The screen last placed in framereport, whether by case 6 or by the shared replace after the
     * switch.
     */
    Fragment currentFragment;
    /**
     * Parallel to retailerTitles: icon i goes with title i. Index order must match the cases in
     * onSelect, which treats index 4 (MoneyTransfer here) as unavailable for retailers.
     */
    int[] retailerIcons = {R.drawable.creditcard, R.drawable.fundrequest,
            R.drawable.complaint, R.drawable.transaction,R.drawable.moneytransfer,
            R.drawable.debitmethod};
    String[] retailerTitles = {"Credit Wallet List", "Fund Request List",
            "Complaint List", "Transaction Report","MoneyTransfer Report", "Debit Wallet List"};

    /**
     * Parallel to memberTitles. Index 4 is View Member, which onSelect opens for non-retailers,
     * and index 7 is MoneyTransfer Report, which onSelect answers with a Snackbar only.
     */
    int[] memberIcons = {R.drawable.creditcard, R.drawable.fundrequest,
            R.drawable.complaint, R.drawable.transaction,
            R.drawable.view_member, R.drawable.debitmethod,
            R.drawable.wallrequeme, R.drawable.moneytransfer};

    String[] memberTitles = {"Credit Wallet List", "Fund Request List",
            "Complaint List", "Transaction Report",
            "View Member", "Debit Wallet List","Wallet Accept","MoneyTransfer Report"};


    @Override
    public void onSelect(int index) {
        Fragment fragment = null;
        // The back stack listener below is added by the first tile that opens a screen only.
        boolean listening = fragmentManager != null;
        // Example: a member taps Wallet Accept, index 6, so case 6 commits WalletReqToMe itself.
        // fragment stays null and the shared block below is skipped, but fragmentManager is now
        // set. An index with no case does nothing.
        switch (index) {
            case 0:
                fragment = new Credit_Report();
                break;
            case 1:
                fragment = new FundRequestFrag();
                break;
            case 2:
                fragment = new ComplaintList();
                break;
            case 3:
                fragment = new TransactionHistory();
                break;
            case 4:
                // Only the exact strings Retailer and retailer count as a retailer; any other
                // value, such as RETAILER, opens View_Member.
                if (userType.equals("Retailer") || userType.equals("retailer")) {
                    Snackbar.make(binding.reportFrame, "This service right now not available!", Snackbar.LENGTH_LONG).show();
                    break;
                } else {
                    fragment = new View_Member();
                    break;
                }
            case 5:
                fragment = new DebitWalletHistory();
                break;
            case 7:
                Snackbar.make(binding.reportFrame, "This service right now not available!", Snackbar.LENGTH_LONG).show();
                break;
            case 6:
                currentFragment = new WalletReqToMe();
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.framereport, currentFragment, "a").addToBackStack("fragment");
                fragmentTransaction.commit();

                break;
        }
        // One replace per tap, tagged "a" and named "fragment" on the back stack, so each tap adds
        // one entry that Back pops.
        if (fragment != null) {
            currentFragment = fragment;
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.framereport, currentFragment, "a").addToBackStack("fragment");
            fragmentTransaction.commit();
        }
        // Taps that only show a Snackbar leave fragmentManager null and register nothing; the
        // first tap that opens a screen registers the listener.
        if (fragmentManager != null && !listening) {
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // Zero entries means every opened report has been popped, so the Dashboard
                    // title returns to the app name.
                    if (getFragmentManager().getBackStackEntryCount() == 0) {
                        Dashboard.titleView.setText(R.string.app_name);
                    }
                }
            });
        }
    }

    public Report() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // "user_type" must already be saved. If it is absent, userType is null and the equals
        // calls below and in onSelect throw.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false);
        View view = binding.getRoot();
        binding.reportRecycle.setHasFixedSize(true);
        // With two columns, the six retailer tiles fill three rows and the eight member tiles fill
        // four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.reportRecycle.setLayoutManager(gridLayoutManager);
        binding.reportRecycle.setItemAnimator(new DefaultItemAnimator());

        ReportAdapter adapter;
        // The adapter receives this fragment as its IndexSelectListener. The tile set chosen here
        // decides which title sits at each index that onSelect switches on.
        if (userType.equals("Retailer") || userType.equals("retailer")) {
            adapter = new ReportAdapter(retailerTitles, retailerIcons, this);
        } else {
            adapter = new ReportAdapter(memberTitles, memberIcons, this);
        }
        binding.reportRecycle.setAdapter(adapter);

        return view;
    }

}
