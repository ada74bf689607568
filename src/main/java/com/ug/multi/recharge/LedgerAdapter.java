/*
 * Shows ledger entries in a RecyclerView using the credit_his_item row layout. onCreateViewHolder
 * inflates a row and LedgerViewHolder caches its six text views. onBindViewHolder copies the
 * LedgerItem at that position into them. The list is held by reference, so the adapter must be
 * notified after the caller changes it.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class LedgerAdapter extends RecyclerView.Adapter
{
    Context context;
    ArrayList<LedgerItem> ledgerItems;

    public LedgerAdapter(Context context, ArrayList<LedgerItem> ledgerItems) {

        this.context = context;
        this.ledgerItems = ledgerItems;
    }

    @Override
    public int getItemCount() {

        // A null list is reported as zero rows.
        if(ledgerItems!=null)
            return ledgerItems.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        LedgerViewHolder viewHolder = (LedgerViewHolder) holder;
        LedgerItem ledgerItem = ledgerItems.get(position);

        // All six values are strings from the JSON and are shown exactly as received, with no
        // date, number or currency formatting.
        viewHolder.dateView.setText(ledgerItem.txnDate);
        viewHolder.nameView.setText(ledgerItem.userName);
        viewHolder.numberView.setText(ledgerItem.mobileNo);
        viewHolder.txnView.setText(ledgerItem.txnType);
        viewHolder.amountView.setText(ledgerItem.amount);
        viewHolder.balanceView.setText(ledgerItem.balance);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.credit_his_item, parent, false);

        return new LedgerViewHolder(view);
    }

    public final class LedgerViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateView, nameView, numberView,txnView, amountView, balanceView;

        /**
         * Views are looked up once per inflated row, and binding reuses them.
         */
        public LedgerViewHolder(View view) {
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
