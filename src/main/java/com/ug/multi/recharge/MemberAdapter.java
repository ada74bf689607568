/*
 * Shows a list of AgentProfile records in a RecyclerView, with one view_member_item row for each.
 * onCreateViewHolder inflates a row, and MemberViewHolder looks up its five text views once.
 * onBindViewHolder then copies one profile's id, name, mobile, balance and email into those views.
 * The adapter keeps the list it was given, not a copy, so changes to that list appear only after
 * the caller notifies the adapter.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class MemberAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<AgentProfile> members;

    public final class MemberViewHolder extends RecyclerView.ViewHolder{

        public TextView memberId,name, mobile, balance, mail;

        public MemberViewHolder(View v) {
            super(v);
            memberId = (TextView)v.findViewById(R.id.text_memberid);
            name = (TextView)v.findViewById(R.id.text_name);
            mobile = (TextView)v.findViewById(R.id.text_mobile);
            balance = (TextView)v.findViewById(R.id.text_balance);
            mail = (TextView)v.findViewById(R.id.text_mail);
        }
    }

    public MemberAdapter(Context context, ArrayList<AgentProfile> members){
        this.context = context;
        this.members = members;
    }

    @Override
    public final int getItemCount() {
        // members must not be null, since its size is read with no check.
        return members.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder instances.
        MemberViewHolder memberViewHolder = (MemberViewHolder)holder;
        AgentProfile profile = members.get(position);
        memberViewHolder.memberId.setText(String.valueOf(profile.agentId));
        memberViewHolder.name.setText(profile.agentName);
        memberViewHolder.mobile.setText(profile.agentMobile);
        memberViewHolder.balance.setText(String.valueOf(profile.balance));
        memberViewHolder.mail.setText(profile.agentEmail);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params and RecyclerView
        // attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_member_item, parent, false);
        return new MemberViewHolder(v);
    }
}
