/*
 * Holds a reply's message and error strings and one PlanCategories object read from the RDATA key,
 * or null when that key is missing.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DataResponse {

        @SerializedName("MESSAGE")
        @Expose
        String message;
        @SerializedName("ERROR")
        @Expose
        String error;
        @SerializedName("RDATA")
        @Expose
        PlanCategories data;

}
