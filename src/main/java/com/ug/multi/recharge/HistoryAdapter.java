/*
 * Shows fund requests in a RecyclerView, one fund_his_item row per FundRequest. onCreateViewHolder
 * inflates a row, and HistoryViewHolder looks up its views once. onBindViewHolder then copies one
 * request's time, member type, amount, payment mode, bank and reference into those views and picks
 * the row's background and status color from its status. The constructor keeps the list by
 * reference, so changes to it appear only after the adapter is notified.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class HistoryAdapter extends RecyclerView.Adapter {
    ArrayList<FundRequest> items;
    Context context;

    public HistoryAdapter(Context context, ArrayList<FundRequest> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only HistoryViewHolder instances.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // RecyclerView passes a position from 0 to getItemCount minus 1, so this index stays
        // within items.
        FundRequest request = this.items.get(position);
        viewHolder.dateText.setText(request.requestTime);
        viewHolder.memberText.setText(request.memberType);
        // amount is an object, not text, so it must be non-null for toString to be called on it.
        viewHolder.balanceText.setText(request.amount.toString());
        viewHolder.paymentText.setText(request.paymentMode);
        viewHolder.bankText.setText(request.bank);
        viewHolder.referenceText.setText(request.referenceNo);
        // Status matching is case-sensitive. Only the all-caps and capitalized spellings are
        // recognised, so "approve" goes to the last branch. Each branch sets the background and
        // text color, as the view may be recycled from another row.
        if (request.statusType.equals("APPROVE") || request.statusType.equals("Approve"))
        {
						// Approved rows get the green_balance drawable and green status text.
						// statusType must be non-null, because equals is called on it directly.
						viewHolder.layout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.green_balance));
            viewHolder.statusText.setText(request.statusType);
            viewHolder.statusText.setTextColor(Color.parseColor("#23c11d"));
        } else if (request.statusType.equals("CANCEL") || request.statusType.equals("Cancel"))
        {
            // Cancelled rows get the failed_amount drawable and red status text.
            viewHolder.layout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.failed_amount));
            viewHolder.statusText.setText(request.statusType);
            viewHolder.statusText.setTextColor(Color.parseColor("#f50f1f"));
        } else if (request.statusType.equals("HOLD") || request.statusType.equals("Hold") || request.statusType.equals("PENDING") || request.statusType.equals("Pending"))
        {
            // Hold and pending share this branch, so both spellings of each show the hold_amount
            // drawable in the same text color.
            viewHolder.layout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.hold_amount));
            viewHolder.statusText.setText(request.statusType);
            viewHolder.statusText.setTextColor(Color.parseColor("#a3a306"));
        }
        else
        {
            // Any other status gets the row's plain white background and default text color.
            viewHolder.layout.setBackgroundColor(Color.WHITE);
            viewHolder.statusText.setText(request.statusType);
            // Uses the theme's primary text color, which replaces any status color left on a
            // recycled row.
            viewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.textPrimary));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fund_his_item, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Caches each row's views so that binding does no view lookups.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView memberText;
        public TextView paymentText;
        public TextView bankText;
        public TextView referenceText;
        public TextView balanceText;
        public TextView statusText;
        public LinearLayout layout;

        public HistoryViewHolder(View view) {
            super(view);
            this.dateText = (TextView) view.findViewById(R.id.text_date);
            this.memberText = (TextView) view.findViewById(R.id.text_member);
            this.paymentText = (TextView) view.findViewById(R.id.text_paymnet);
            this.bankText = (TextView) view.findViewById(R.id.text_bank);
            this.referenceText = (TextView) view.findViewById(R.id.text_reference);
            this.balanceText = (TextView) view.findViewById(R.id.text_balance);
            this.statusText = (TextView) view.findViewById(R.id.text_status);
            // The row's container must be a LinearLayout with id fundlayout, or this cast fails.
            this.layout = (LinearLayout) view.findViewById(R.id.fundlayout);
        }
    }
}
