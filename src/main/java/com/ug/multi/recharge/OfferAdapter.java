package com.ug.multi.recharge;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one of several plan lists, all in the same rofferlayout row. The list shown is the first
 * non-null one in constructor order. Clicking a price passes that row's price or amount to the
 * listener.
 */
final class OfferAdapter extends RecyclerView.Adapter {
    ArrayList<PriceOffer> denominations;
    FragmentActivity activity;
    ArrayList<PlanSummary> planList;
    ArrayList<TopupPlan> dataPlanList;
    ArrayList<PlanOffer> talkTimeList;
    ArrayList<RateCutter> smsPlanList;
    ArrayList<SmsPlan> combinedPlanList;
    ArrayList<RoamingPlan> specialPlanList;
    ArrayList<PlanDetail> planOfferList;
    ArrayList<PlanInfo> validityPlanList;
    SelectionListener listener;

    public OfferAdapter(final FragmentActivity activity, final ArrayList<PriceOffer> denominations, final SelectionListener listener, final ArrayList<PlanSummary> planList, final ArrayList<TopupPlan> dataPlanList, final ArrayList<PlanOffer> talkTimeList, final ArrayList<RateCutter> smsPlanList, final ArrayList<SmsPlan> combinedPlanList, final ArrayList<RoamingPlan> specialPlanList, final ArrayList<PlanDetail> planOfferList, final ArrayList<PlanInfo> validityPlanList) {
        this.activity = activity;
        this.denominations = denominations;
        this.listener = listener;
        this.planList = planList;
        this.dataPlanList = dataPlanList;
        this.talkTimeList = talkTimeList;
        this.smsPlanList = smsPlanList;
        this.combinedPlanList = combinedPlanList;
        this.specialPlanList = specialPlanList;
        this.planOfferList = planOfferList;
        this.validityPlanList = validityPlanList;
    }

    @Override
    public final int getItemCount() {
        // Only the first non-null list is shown
        if (this.denominations != null) {
            return this.denominations.size();
        }
        if (this.planList != null) {
            return this.planList.size();
        }
        if (this.dataPlanList != null) {
            return this.dataPlanList.size();
        }
        if (this.talkTimeList != null) {
            return this.talkTimeList.size();
        }
        if (this.smsPlanList != null) {
            return this.smsPlanList.size();
        }
        if (this.combinedPlanList != null) {
            return this.combinedPlanList.size();
        }
        if (this.specialPlanList != null) {
            return this.specialPlanList.size();
        }
        if (this.planOfferList != null) {
            return this.planOfferList.size();
        }
        if (this.validityPlanList != null) {
            return this.validityPlanList.size();
        }
        // If all lists are null, nothing is shown. A list that is empty but not null still wins
        // over every list after it, so the result is zero rows even when a later list has items.
        return 0;
    }

    /**
     * The null checks must run in the same order as in getItemCount. Otherwise position would
     * index a different list from the one that was counted.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates OfferViewHolder.
        OfferViewHolder holder1 = (OfferViewHolder) holder;
        if (this.denominations != null) {
            // Denominations have no validity, so that view is hidden. The other branches never
            // change its visibility. This works only while an adapter keeps binding the same kind
            // of list.
            holder1.validityText.setVisibility(View.GONE);
            final PriceOffer denomination = this.denominations.get(position);
            holder1.offerText.setText(denomination.offerText);
            // The price text is the rupee sign followed by the raw value, with no formatting. For
            // example, a price of 199 shows as "₹199".
            holder1.priceText.setText("₹"+ denomination.price);
            // Only the price view is clickable. Setting the listener replaces any listener left on
            // this holder by an earlier bind.
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener gets the same value that is displayed, without the rupee sign.
                    OfferAdapter.this.listener.onSelected(denomination.price);
                }
            });
        } else if (this.planList != null) {
            // The plan branches below differ only in element type. Each one shows the description,
            // the amount and "Validity : " plus the validity.
            final PlanSummary plan = this.planList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            // For example, a validity of "28 Days" shows as "Validity : 28 Days".
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.dataPlanList != null) {
            final TopupPlan plan = this.dataPlanList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.talkTimeList != null) {
            final PlanOffer plan = this.talkTimeList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.smsPlanList != null) {
            final RateCutter plan = this.smsPlanList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.combinedPlanList != null) {
            final SmsPlan plan = this.combinedPlanList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.specialPlanList != null) {
            final RoamingPlan plan = this.specialPlanList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.planOfferList != null) {
            final PlanDetail plan = this.planOfferList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        } else if (this.validityPlanList != null) {
            final PlanInfo plan = this.validityPlanList.get(position);
            holder1.offerText.setText(plan.description);
            holder1.priceText.setText("₹"+ plan.amount);
            holder1.validityText.setText("Validity : " + plan.validity);
            holder1.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OfferAdapter.this.listener.onSelected(plan.amount);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rofferlayout, viewGroup, false);
        return new OfferViewHolder(inflate);
    }

    /**
     * Holds the three text views of one inflated rofferlayout row. They are looked up once per
     * row, not on every bind.
     */
    public final class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView offerText;
        public TextView priceText;
        public TextView validityText;

        public OfferViewHolder(final View itemView) {
            super(itemView);
            this.offerText = (TextView) itemView.findViewById(R.id.offtxt);
            this.priceText = (TextView) itemView.findViewById(R.id.price);
            this.validityText = (TextView) itemView.findViewById(R.id.validate);
        }
    }
}
