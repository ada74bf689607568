/*
 * Shows complaint records in a RecyclerView, one complaint_list_layout row per ComplaintItem.
 * onCreateViewHolder inflates a row and ComplaintViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the item at the given position and picks a status
 * colour and icon. The adapter keeps the caller's list by reference, and addItems appends to that
 * same list before asking for a full rebind.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class ComplaintAdapter extends RecyclerView.Adapter
{
    /**
     * Supplies the colours and drawables that onBindViewHolder uses to style each status.
     */
    Context context;
    ArrayList<ComplaintItem> complaints;

    public ComplaintAdapter(Context context, ArrayList<ComplaintItem> complaints) {
        this.context = context;
        this.complaints = complaints;
    }

    /**
     * Appends every given item in order, then calls notifyDataSetChanged so all visible rows
     * rebind. The list passed to the constructor must be non-null here.
     */
    public void addItems(ArrayList<ComplaintItem> complaintItems)
    {
        for(ComplaintItem complaintItem : complaintItems)
            complaints.add(complaintItem);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if(complaints!=null)
            return complaints.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
        final ComplaintItem complaint = complaints.get(position);

        if(complaints != null) {

            viewHolder.txnView.setText(complaint.transactionId);
            viewHolder.dateView.setText(complaint.date);
            viewHolder.numberView.setText("Recharge No. of " + complaint.mobileNo);
            viewHolder.statusView.setText(complaint.status);

            // String.valueOf turns a null id into the text "null" rather than throwing.
            viewHolder.idView.setText(String.valueOf(complaint.complainId));
            viewHolder.statusDetailView.setText(complaint.complainStatus);
            viewHolder.remarkView.setText(complaint.message);
            viewHolder.messageView.setText(complaint.remark);

            // The rupee sign goes in front of the integer amount, so an amount of 250 shows as
            // "₹250".
            viewHolder.balanceView.setText("\u20b9" + complaint.amount);

            // A null status throws here. Other statuses get the layout's default colour and no icon.
            if(complaint.status.equals("PROCESSING"))
            {
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
                viewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comprocess));
            }

            else if(complaint.status.equals("CLOSED"))
            {
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comcomplete));
            }
            else
            {
                // Recycled holders keep the colour and icon of the row they last showed, so this
                // branch resets both. Without it, an unknown status could appear yellow or green.
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.textPrimary));
                viewHolder.statusIcon.setImageDrawable(null);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout's params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.complaint_list_layout, parent, false);

        return new ComplaintViewHolder(view);
    }

    public final class ComplaintViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txnView,dateView, numberView, statusView,idView,statusDetailView,remarkView,messageView,balanceView;
        public ImageView statusIcon;

        /**
         * Each view is found once when the row is inflated, so binding only sets text, colour and
         * icon.
         */
        public ComplaintViewHolder(View view) {
            super(view);
            txnView=(TextView)view.findViewById(R.id.comtxn);
            dateView = (TextView) view.findViewById(R.id.comdate);
            numberView = (TextView)view.findViewById(R.id.comnumber);
            statusView=(TextView) view.findViewById(R.id.comstatus);
            idView=(TextView) view.findViewById(R.id.comid);
            statusDetailView=(TextView) view.findViewById(R.id.comstatusdetail);
            remarkView=(TextView) view.findViewById(R.id.comuserremark);
            messageView=(TextView) view.findViewById(R.id.commessage);
            balanceView=(TextView)view.findViewById(R.id.combalance);

            statusIcon=(ImageView)view.findViewById(R.id.coming);
        }
    }

}
