package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the user's own fund requests. Its keys differ from FundRequest's, which extends it.
 */
class FundRequestResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("FUNDLIST")
    @Expose
    ArrayList<FundRequest> fundRequestList;
}
