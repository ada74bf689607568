/*
 * Lists ledger entries in a RecyclerView, one transaction_history_item row per entry. Each row
 * shows the date, transaction id, opening, credit, debit and closing amounts, and type.
 * onCreateViewHolder inflates a row, and TransactionViewHolder finds its seven text views once.
 * onBindViewHolder clears every view, then fills only the fields the entry actually has, so a null
 * list gives no rows and a sparse entry gives a partly empty row.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class TransactionHistoryAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The list is used as given, not copied, so changes to it appear only after the caller
     * notifies the adapter.
     */
    ArrayList<LedgerEntry> transactions;

    public final class TransactionViewHolder extends RecyclerView.ViewHolder{

        public TextView date, transactionText, openingBalance, creditAmount, debitAmount, closingBalance, type;

        public TransactionViewHolder(View v) {
            super(v);
            date = (TextView)v.findViewById(R.id.text_date);
            transactionText = (TextView)v.findViewById(R.id.text_transaction);
            openingBalance = (TextView)v.findViewById(R.id.text_openingbalance);
            creditAmount = (TextView)v.findViewById(R.id.text_creditamount);
            debitAmount = (TextView)v.findViewById(R.id.text_debitamount);
            closingBalance = (TextView)v.findViewById(R.id.text_closingbalance);
            type = (TextView)v.findViewById(R.id.text_type);
        }
    }

    public TransactionHistoryAdapter(Context context, ArrayList<LedgerEntry> transactions){

        this.context = context;
        this.transactions = transactions;

    }

    @Override
    public final int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolder only ever creates TransactionViewHolder
        // instances.
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder)holder;
        LedgerEntry transactionEntry = transactions.get(position);

        // A recycled row still shows an earlier entry, so every view is cleared first.
        transactionViewHolder.date.setText("");
        transactionViewHolder.transactionText.setText("");
        transactionViewHolder.openingBalance.setText("");
        transactionViewHolder.creditAmount.setText("");
        transactionViewHolder.debitAmount.setText("");
        transactionViewHolder.closingBalance.setText("");
        transactionViewHolder.type.setText("");

        // A null entry in the list is skipped, and the row's views are left empty.
        if(transactionEntry!=null){

            // Each field is set only when it is non-null. A null field leaves that view empty.
            if(transactionEntry.date!=null) {
                transactionViewHolder.date.setText(transactionEntry.date);
            }

            if(transactionEntry.transactionId!=null) {
                // transactionId is an Integer, so String.valueOf turns it into text. Passing the
                // number to setText directly would make Android treat it as a string resource id.
                transactionViewHolder.transactionText.setText(String.valueOf(transactionEntry.transactionId));
            }

            if(transactionEntry.openingBalance!=null) {
                // Amounts arrive as strings and are shown unformatted, so "1500.00" appears
                // exactly as the server sent it.
                transactionViewHolder.openingBalance.setText(transactionEntry.openingBalance);
            }

            if(transactionEntry.creditAmount!=null) {
                transactionViewHolder.creditAmount.setText(transactionEntry.creditAmount);
            }

            if(transactionEntry.debitAmount!=null) {
                transactionViewHolder.debitAmount.setText(transactionEntry.debitAmount);
            }


            if(transactionEntry.closingAmount!=null) {
                // The entry's closingAmount fills the view named closingBalance.
                transactionViewHolder.closingBalance.setText(transactionEntry.closingAmount);
            }

            if(transactionEntry.type!=null) {
                transactionViewHolder.type.setText(transactionEntry.type);
            }
        }


    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_item, parent, false);
        return new TransactionViewHolder(v);
    }
}
