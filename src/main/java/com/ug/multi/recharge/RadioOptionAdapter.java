/*
 * Shows a single-choice list of radio buttons, one per label, each with its icon drawn above the
 * text. Two fields shared across rows keep the selection: selectedPosition is the checked row's
 * index and selectedButton is the RadioButton last checked. A tap unchecks the old button, checks
 * the new one and passes its label to the StringSelectListener.
 */
package com.ug.multi.recharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

final class RadioOptionAdapter extends RecyclerView.Adapter
{
    FragmentActivity activity;
    StringSelectListener listener;
    String[] labels;
    /**
     * icons runs parallel to labels and must have at least as many entries, because the row count
     * comes from labels.length.
     */
    int[] icons;

    RadioButton selectedButton=null;
    int selectedPosition=0;
    public RadioOptionAdapter(FragmentActivity activity, String[] labels,  int[] icons , StringSelectListener listener) {
        this.activity=activity;
        this.labels=labels;
        this.icons=icons;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RadioOptionViewHolder viewHolder=(RadioOptionViewHolder) holder;

        viewHolder.radioButton.setText(labels[position]);

        // The resource must be a bitmap drawable for this cast to work. Its bitmap is scaled to
        // 120 by 100 pixels and placed on top of the button.
        Bitmap icon=((BitmapDrawable)(activity.getResources().getDrawable(icons[position]))).getBitmap();
        BitmapDrawable drawable=new BitmapDrawable(activity.getResources(),
                Bitmap.createScaledBitmap(icon,120,100,true));

        viewHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);

        // Only the selected row shows checked (row 0 until a tap). Row 0's label is reported the
        // first time it is bound, not when it is bound again.
        viewHolder.radioButton.setChecked(position==selectedPosition);
        if(position==selectedPosition){

            if(selectedButton==null)
                listener.onSelect(viewHolder.radioButton.getText().toString());

            selectedButton=viewHolder.radioButton;

        }

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without this, the earlier button would stay checked, because single choice is
                // enforced only by this adapter.
                if(selectedButton != null)
                    selectedButton.setChecked(false);

                viewHolder.radioButton.setChecked(true);
                // Recording the position keeps the check on this row when rows are rebound after
                // scrolling.
                selectedPosition = position;
                listener.onSelect(viewHolder.radioButton.getText().toString());
                selectedButton = viewHolder.radioButton;

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.radiolayout, parent, false);

        return new RadioOptionViewHolder(view);

    }

    public final class RadioOptionViewHolder extends RecyclerView.ViewHolder
    {
        public RadioButton radioButton;

        public RadioOptionViewHolder(View view) {
            super(view);
            radioButton=(RadioButton) view.findViewById(R.id.radio);

        }
    }

}
