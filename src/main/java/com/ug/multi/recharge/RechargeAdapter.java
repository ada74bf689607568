/*
 * Lists recharge transactions in a RecyclerView built on a data-bound recharge_layout row.
 * onCreateViewHolder inflates the binding, and RechargeViewHolder maps its generically named views
 * to named fields. onBindViewHolder gives the transaction to the binding as its view model, sets
 * the recharge id and rupee amount, loads the operator icon with Glide and colours the status. For
 * successful recharges a complaint button opens the Complaint screen with the transaction details
 * as extras. addTransactions appends another batch to the same list and redraws the rows.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ug.multi.recharge.binding.DetailBaseBinding;

import java.util.ArrayList;

final class RechargeAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater=null;
    Context context;
    ArrayList<RechargeTransaction> transactions;
    String imageUrl,fullImageUrl;
    /**
     * Holds only the most recently inflated binding. Each holder keeps its own binding for binding
     * rows.
     */
    DetailBaseBinding binding;

    public RechargeAdapter(Context context, ArrayList<RechargeTransaction> transactions){

        this.context = context;
        this.transactions = transactions;
        inflater = LayoutInflater.from(this.context);
    }

    public final class RechargeViewHolder extends RecyclerView.ViewHolder{

        DetailBaseBinding binding;
        public TextView dateText,mobileText,statusText,transactionIdText,amountText,operatorText,rechargeIdText,operatorIdText,mediumText;
        public Button complaintButton;
        public ImageView operatorImage;


        public RechargeViewHolder(DetailBaseBinding b) {
            super(b.getRoot());

            this.binding = b;
            // The binding's view names do not match their use here. detailText shows the date,
            // dateText the mobile number, statusText the operator id and remarkText the status, so
            // the layout decides what each name displays.
            dateText = b.detailText;
            transactionIdText = b.footerText;
            mobileText = b.dateText;
            rechargeIdText = b.referenceText;
            operatorIdText = b.statusText;
            operatorText = b.secondaryText;
            amountText = b.tertiaryText;
            mediumText = b.amountText;
            statusText = b.remarkText;
            complaintButton = b.actionButton;
            operatorImage = b.icon;
        }
    }

    public final void addTransactions(ArrayList<RechargeTransaction> newTransactions) {
        // New items go into the list passed to the constructor, so that list must be non-null and
        // the caller shares it.
        for(RechargeTransaction transaction : newTransactions){
            transactions.add(transaction);
        }
        // This rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RechargeViewHolder rechargeViewHolder = (RechargeViewHolder)holder;
        final RechargeTransaction transaction = transactions.get(position);
        // The Integer is turned into text, so a null id shows "null". Passing a number straight to
        // setText would be read as a string resource id.
        rechargeViewHolder.rechargeIdText.setText(String.valueOf(transaction.rechargeId));
        // Prefixes the rupee sign, so an amount of "100" shows as ₹100, and a null amount shows as
        // "₹null".
        rechargeViewHolder.amountText.setText("\u20B9"+transaction.amount);
        rechargeViewHolder.binding.setViewModel(transaction);

        // imageUrl and fullImageUrl are adapter fields overwritten on each bind, not values kept
        // per row.
        imageUrl = transaction.operatorImage;

        if(imageUrl!=null) {
            // the server sends the image path with a leading '~'
            imageUrl = imageUrl.replace("~","");
            fullImageUrl = "http://mainsite.example" + imageUrl;
            Glide.with(context).load(fullImageUrl).placeholder(R.drawable.recharge).into(rechargeViewHolder.operatorImage);
        }
        else {
            Glide.with(context).load(R.drawable.operatoricon).placeholder(R.drawable.recharge).into(rechargeViewHolder.operatorImage);
        }

        // Holders are recycled, so the button is hidden first and only a success status shows it
        // again. Without this, a row reused from a successful transaction would keep a visible
        // button.
        rechargeViewHolder.complaintButton.setVisibility(View.GONE);
        // status must not be null. Only the all-capitals and capitalized spellings match, so
        // "success" falls to the final branch and is shown with no colour set.
        if(transaction.status.equals("SUCCESS")|| transaction.status.equals("Success")){
            rechargeViewHolder.complaintButton.setVisibility(View.VISIBLE);
            rechargeViewHolder.statusText.setText(transaction.status);
            rechargeViewHolder.statusText.setTextColor(Color.parseColor("#23c11d"));
        }
        else if(transaction.status.equals("FAILED")||transaction.status.equals("Failed")){
            rechargeViewHolder.statusText.setText(transaction.status);
            rechargeViewHolder.statusText.setTextColor(Color.parseColor("#f50f1f"));
        }
        else if(transaction.status.equals("HOLD")||transaction.status.equals("Hold")||transaction.status.equals("PROCESSING")||transaction.status.equals("Processing"))
        {
            rechargeViewHolder.statusText.setText(transaction.status);
            rechargeViewHolder.statusText.setTextColor(Color.parseColor("#a3a306"));
        }
        else if(transaction.status.equals("REFUNDED")||transaction.status.equals("Refunded")){
            rechargeViewHolder.statusText.setText(transaction.status);
            rechargeViewHolder.statusText.setTextColor(Color.parseColor("#FF4500"));
        }
        else
        {
            rechargeViewHolder.statusText.setText(transaction.status);
        }


        // Each bind replaces the listener, so a recycled row opens the complaint for its current
        // transaction. The listener captures transaction, which must therefore be final.
        rechargeViewHolder.complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The keys below are the names Complaint has to read the extras under. Every extra
                // is passed as a String.
                Intent i = new Intent(context, Complaint.class);
                i.putExtra("date",transaction.date);
                i.putExtra("txnid",transaction.transactionId);
                i.putExtra("mobile",transaction.mobileNo);
                i.putExtra("amount",transaction.amount);
                // The Integer id is converted so that every extra is passed as a String. An id or
                // operator id missing from the reply is passed as null, which Complaint shows empty.
                i.putExtra("rechid",transaction.rechargeId != null ? transaction.rechargeId.toString() : null);
                i.putExtra("operaid",transaction.originalOperatorId);
                i.putExtra("opera",transaction.operator);
                i.putExtra("medium", transaction.medium);
                i.putExtra("status",transaction.status);
                // The adapter's context starts the activity, so it should be an Activity. Other
                // contexts need the new-task flag.
                context.startActivity(i);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recharge_layout, parent, false);
        return new RechargeViewHolder(binding);
    }

}
