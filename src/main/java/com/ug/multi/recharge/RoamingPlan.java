/*
 * One roaming plan from a plan lookup reply: price from "rs", validity and description, all as
 * strings, and Serializable like the other plan types.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final class RoamingPlan implements Serializable {

    @Expose
    @SerializedName("rs")
    String amount;

    @Expose
    @SerializedName("validity")
    String validity;

    @Expose
    @SerializedName("desc")
    String description;
}
