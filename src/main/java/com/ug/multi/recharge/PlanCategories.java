/*
 * Groups a plan lookup reply by category, with one list for each JSON key, and each category has
 * its own plan type. The key "Romaing" keeps the reply's spelling. The plan types shown here are
 * also Serializable, which serializing these lists requires.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

final class PlanCategories implements Serializable {

    @Expose
    @SerializedName("TOPUP")
    ArrayList<TopupPlan> topupPlans;

    @Expose
    @SerializedName("3G/4G")
    ArrayList<PlanOffer> dataPlans;

    @Expose
    @SerializedName("FRC")
    ArrayList<PlanInfo> frcPlans;

    @Expose
    @SerializedName("SMS")
    ArrayList<SmsPlan> smsPlans;

    @Expose
    @SerializedName("COMBO")
    ArrayList<PlanDetail> comboPlans;

    @Expose
    @SerializedName("Romaing")
    ArrayList<RoamingPlan> roamingPlans;

    @Expose
    @SerializedName("FULLTT")
    ArrayList<PlanSummary> fullTtPlans;

    /**
     * Keys that contain a space or slash can be mapped only through SerializedName.
     */
    @Expose
    @SerializedName("RATE CUTTER")
    ArrayList<RateCutter> rateCutters;
}
