package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the recharge reply.
 */
final class RechargeResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
}
