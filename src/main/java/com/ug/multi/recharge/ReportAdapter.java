/*
 * Shows report entries in a RecyclerView from two parallel arrays, with a label and an image
 * resource at each index. Taps are reported to an IndexSelectListener. onBindViewHolder sets the
 * icon and label and attaches a click listener that passes the row's position on.
 */
package com.ug.multi.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ReportAdapter extends RecyclerView.Adapter {
    String[] labels;
    int[] imageResIds;
    IndexSelectListener listener;

    public ReportAdapter(String[] labels, int[] imageResIds, IndexSelectListener listener){

        this.labels = labels;
        this.imageResIds = imageResIds;
        this.listener = listener;
    }

    public final class ReportViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView label;

        public ReportViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.reportimg);
            label = (TextView) v.findViewById(R.id.reporttext);
        }
    }

    @Override
    public final int getItemCount() {

        // The label array sets the count, so imageResIds must be at least as long or binding fails
        // on a missing index.
        return labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ReportViewHolder reportViewHolder = (ReportViewHolder)holder;
        reportViewHolder.icon.setImageResource(imageResIds[position]);
        reportViewHolder.label.setText(labels[position]);

        // Only the icon responds to taps. The bound position is captured, and because the arrays
        // are fixed it still points at the same entry.
        reportViewHolder.icon.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View v) {
                listener.onSelect(position);
            }
        });

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reportlayout, parent, false);
        return new ReportViewHolder(v);
    }
}
