/*
 * Holds a reply's message and error strings and its REPORT array of ComplaintItem entries.
 * reportList stays null when the key is absent.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ReportResponse {

        @SerializedName("MESSAGE")
        @Expose
        String message;
        @SerializedName("REPORT")
        @Expose
         ArrayList<ComplaintItem> reportList = null;
        @SerializedName("ERROR")
        @Expose
        String error;

}
