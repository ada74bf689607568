package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the wallet requests addressed to the user.
 */
final class PaymentRequestResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("REQUESTLIST")
    @Expose
    ArrayList<PaymentRequest> requestList;
}
