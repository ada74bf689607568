/*
 * Feeds a spinner with operators, each row showing the operator's name and an icon that Glide
 * loads. getView inflates a new spin_item row, sets its label from OperatorInfo.name and loads the
 * icon from the server image path. When there is no path it loads the bundled operatoricon
 * drawable instead. getItem returns the position itself, not the OperatorInfo, so callers look up
 * the operator in their own list.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

final class OperatorSpinnerAdapter extends BaseAdapter {

    LayoutInflater inflater=null;
    Context context;
    ArrayList<OperatorInfo> operators;
    String operatorImageUrl;
    ImageView iconView;
    TextView labelView;

    public OperatorSpinnerAdapter(Context context, ArrayList<OperatorInfo> operators){

        this.context = context;
        this.operators = operators;

        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public final int getCount() {

        // A null list counts as empty, so the spinner shows no rows.
        return operators != null ? operators.size() : 0;
    }

    @Override
    public final Object getItem(int position) {

        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call inflates a fresh row. iconView and labelView are
        // overwritten on each call and refer only to the latest row.
        View row = inflater.inflate(R.layout.spin_item, null);

        this.iconView = (ImageView) row.findViewById(R.id.spinimg);
        this.labelView = (TextView) row.findViewById(R.id.spintxt);

        if(operators!=null){

            OperatorInfo info = operators.get(position);

            operatorImageUrl = null;
            if (info.imageUrl != null) {
                operatorImageUrl = info.imageUrl;
            }

            if(info.name!=null){
                this.labelView.setText(info.name);
            }

            if(operatorImageUrl!=null) {
                // the server sends the image path with a leading '~'
                operatorImageUrl = operatorImageUrl.replace("~","");
                // For example, "~/img/op.png" becomes "/img/op.png" and is appended to the host.
                // replace removes every '~', not only the first.
                String fullImageUrl = "http://iconsite.example" + operatorImageUrl;
                Glide.with(context).load(fullImageUrl).placeholder(R.drawable.operatoricon).into(this.iconView);
            }
            else {

                Glide.with(context).load(R.drawable.operatoricon).placeholder(R.drawable.operatoricon).into(this.iconView);

            }

        }

        return row;
    }

}
