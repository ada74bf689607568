/*
 * Shows credit transactions in a RecyclerView with the credit_his_item row layout.
 * onCreateViewHolder inflates a row and TransactionViewHolder finds its six text views once.
 * onBindViewHolder copies the TransactionItem at that position into them. The caller's list is
 * held by reference, so changes to it need a notify call before they appear.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class TransactionAdapter extends RecyclerView.Adapter
{
    Context context;
    ArrayList<TransactionItem> transactions;

    public TransactionAdapter(Context context, ArrayList<TransactionItem> transactions) {

        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {

        // With a null list the adapter reports no rows.
        if(transactions!=null)
            return transactions.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        TransactionItem transaction = transactions.get(position);

        // Values are strings taken straight from the JSON, so amounts and balances appear exactly
        // as the server sent them.
        viewHolder.dateView.setText(transaction.txnDate);
        viewHolder.nameView.setText(transaction.userName);
        viewHolder.numberView.setText(transaction.mobileNo);
        viewHolder.txnView.setText(transaction.txnType);
        viewHolder.amountView.setText(transaction.amount);
        viewHolder.balanceView.setText(transaction.balance);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        // attachToRoot is false since RecyclerView attaches each row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.credit_his_item, parent, false);

        return new TransactionViewHolder(view);
    }

    public final class TransactionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateView, nameView, numberView,txnView, amountView, balanceView;

        /**
         * Lookups happen once per inflated row, and rebinding reuses the cached views.
         */
        public TransactionViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.text_date);
            nameView = (TextView) view.findViewById(R.id.text_name);
            numberView = (TextView)view.findViewById(R.id.text_number);
            txnView=(TextView) view.findViewById(R.id.text_txn);
            amountView = (TextView) view.findViewById(R.id.text_amount);
            balanceView=(TextView) view.findViewById(R.id.text_balance);
        }
    }

}
