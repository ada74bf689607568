package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one rate-cutter plan; "rs" holds the price as text.
 */
final class RateCutter implements Serializable
{
    @Expose
    @SerializedName(value = "validity")
    String validity;

    @Expose
    @SerializedName(value = "desc")
    String description;

    @Expose
    @SerializedName(value = "rs")
    String amount;
}
