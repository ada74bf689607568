/*
 * Lists recharge offers or plans in a RecyclerView and reports the amount the user taps. The
 * constructor takes nine lists, but only the first non-null one in a fixed order is used.
 * getItemCount and onBindViewHolder test the lists in that same order, so the row count and the
 * row content come from the same list. Every row uses one rofferlayout view. A tap on its price
 * text passes that row's price, or amount for plan lists, to the SelectionListener.
 */
package com.ug.multi.recharge;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

final class OfferAdapter extends RecyclerView.Adapter {
    /**
     * The nine lists below are checked in declaration order, denominations first and frcPlans
     * last. If more than one is non-null, the later ones are never shown.
     */
    ArrayList<PriceOffer> denominations;
    FragmentActivity activity;
    ArrayList<PlanSummary> fullTtPlans;
    ArrayList<TopupPlan> topupPlans;
    ArrayList<PlanOffer> dataPlans;
    ArrayList<RateCutter> rateCutters;
    ArrayList<SmsPlan> smsPlans;
    ArrayList<RoamingPlan> roamingPlans;
    ArrayList<PlanDetail> comboPlans;
    ArrayList<PlanInfo> frcPlans;
    /**
     * Receives the chosen price or amount from the click handlers set during binding. It is
     * dereferenced on each tap, so it must be non-null while rows can be clicked.
     */
    SelectionListener listener;

    /**
     * Stores each list by reference. Passing only topupPlans shows top-up rows, while passing both
     * denominations and topupPlans shows denominations alone.
     */
    public OfferAdapter(final FragmentActivity activity, final ArrayList<PriceOffer> denominations, final SelectionListener listener, final ArrayList<PlanSummary> fullTtPlans, final ArrayList<TopupPlan> topupPlans, final ArrayList<PlanOffer> dataPlans, final ArrayList<RateCutter> rateCutters, final ArrayList<SmsPlan> smsPlans, final ArrayList<RoamingPlan> roamingPlans, final ArrayList<PlanDetail> comboPlans, final ArrayList<PlanInfo> frcPlans) {
        this.activity = activity;
        this.denominations = denominations;
        this.listener = listener;
        this.fullTtPlans = fullTtPlans;
        this.topupPlans = topupPlans;
        this.dataPlans = dataPlans;
        this.rateCutters = rateCutters;
        this.smsPlans = smsPlans;
        this.roamingPlans = roamingPlans;
        this.comboPlans = comboPlans;
        this.frcPlans = frcPlans;
    }

    @Override
    public final int getItemCount() {
        // Only the first non-null list is shown
        if (this.denominations != null) {
            return this.denominations.size();
        }
        if (this.fullTtPlans != null) {
            return this.fullTtPlans.size();
        }
        if (this.topupPlans != null) {
            return this.topupPlans.size();
        }
        if (this.dataPlans != null) {
            return this.dataPlans.size();
        }
        if (this.rateCutters != null) {
            return this.rateCutters.size();
        }
        if (this.smsPlans != null) {
            return this.smsPlans.size();
        }
        if (this.roamingPlans != null) {
            return this.roamingPlans.size();
        }
        if (this.comboPlans != null) {
            return this.comboPlans.size();
        }
        if (this.frcPlans != null) {
            return this.frcPlans.size();
        }
        // Reached only when all nine lists are null, so the RecyclerView shows no rows.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only OfferViewHolder instances.
        OfferViewHolder viewHolder = (OfferViewHolder) holder;
        // This chain must test the lists in the same order as getItemCount. Otherwise position
        // could index a list of a different length.
        if (this.denominations != null) {
            // Denomination rows have no validity, so that view is hidden for them.
            viewHolder.validityText.setVisibility(View.GONE);
            // The final local lets the click listener below capture the item bound at this
            // position.
            final PriceOffer denomination = this.denominations.get(position);
            viewHolder.offerText.setText(denomination.offerText);
            // For a price of 199 the text reads ₹199. Concatenation turns the value into text
            // whatever its type.
            viewHolder.priceText.setText("₹"+ denomination.price);
            // Only the price text is clickable, not the whole row. Each bind installs a new
            // listener, so a recycled view reports the item it now shows.
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(denomination.price);
                }
            });
        } else if (this.fullTtPlans != null) {
            // Every branch from here has the same shape: description, amount and validity fill the
            // three views, and a tap on the price reports amount.
            final PlanSummary plan = this.fullTtPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            // For a validity of 28 the view reads Validity : 28.
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.topupPlans != null) {
            // Top-up plans are used only when denominations and fullTtPlans are both null.
            final TopupPlan plan = this.topupPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.dataPlans != null) {
            // dataPlans holds PlanOffer items and binds the same three fields as the branches
            // above.
            final PlanOffer plan = this.dataPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.rateCutters != null) {
            // rateCutters is reached only when the four lists before it are null.
            final RateCutter plan = this.rateCutters.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.smsPlans != null) {
            // smsPlans binds description, amount and validity exactly as the other plan branches
            // do.
            final SmsPlan plan = this.smsPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.roamingPlans != null) {
            // roamingPlans comes after smsPlans, so it is shown only when every earlier list is
            // null.
            final RoamingPlan plan = this.roamingPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.comboPlans != null) {
            // comboPlans holds PlanDetail items and is checked just before the last fallback.
            final PlanDetail plan = this.comboPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.frcPlans != null) {
            // frcPlans is the last fallback. When it is also null nothing is bound, which matches
            // getItemCount returning zero.
            final PlanInfo plan = this.frcPlans.get(position);
            viewHolder.offerText.setText(plan.description);
            viewHolder.priceText.setText("₹"+ plan.amount);
            viewHolder.validityText.setText("Validity : " + plan.validity);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All nine lists share this one row layout and a single view type. attachToRoot is false
        // because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rofferlayout, viewGroup, false);
        return new OfferViewHolder(view);
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView offerText;
        public TextView priceText;
        public TextView validityText;

        /**
         * Looks up the three views once per inflated row, so the layout must define offtxt, price
         * and validate as TextViews.
         */
        public OfferViewHolder(final View itemView) {
            super(itemView);
            this.offerText = (TextView) itemView.findViewById(R.id.offtxt);
            this.priceText = (TextView) itemView.findViewById(R.id.price);
            this.validityText = (TextView) itemView.findViewById(R.id.validate);
        }
    }
}
