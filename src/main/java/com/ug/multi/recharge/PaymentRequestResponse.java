package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the wallet requests addressed to the user.
 */
final class PaymentRequestResponse extends ListResponse<PaymentRequest> {

    @SerializedName("REQUESTLIST")
    @Expose
    ArrayList<PaymentRequest> requestList;

    @Override
    ArrayList<PaymentRequest> rows() {
        return requestList;
    }
}
