/*
 * Fills ReportListFragment's hooks for the ledger. The layout and "Transaction Report" title go to
 * onCreateView, the ledger request takes the stored token, and the returned entries go into a
 * TransactionHistoryAdapter.
 */
package com.ug.multi.recharge;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Fragment showing the user's ledger from one unpaged request. Pull-to-refresh reloads it.
 */
public class TransactionHistory extends ReportListFragment<LedgerEntry, LedgerBase> {

    @Override
    int layoutId() {
        return R.layout.fragment_transaction_history;
    }

    @Override
    String title() {
        return "Transaction Report";
    }

    @Override
    Call<LedgerBase> request(String token) {
        return ApiClient.getInstance().ledger_callback(token);
    }

    @Override
    RecyclerView.Adapter adapterFor(ArrayList<LedgerEntry> entries) {
        // The adapter gets the application context, not the activity.
        return new TransactionHistoryAdapter(getActivity().getApplicationContext(), entries);
    }
}
