/*
 * Holds one payment request entry as Gson reads it from JSON: the agent name and id, request time
 * and id, amount, reference number and payment mode. Every field, the agent id included, is kept
 * as a string.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class PaymentRequest {

    @Expose
    @SerializedName("AgentName")
    String agentName;

    @Expose
    @SerializedName("Request_Time")
    String requestTime;

    @Expose
    @SerializedName("Request_Id")
    String requestId;

    @Expose
    @SerializedName("Amount")
    String amount;

    @Expose
    @SerializedName("Agent_ID")
    String agentId;

    @Expose
    @SerializedName("Reference_No")
    String referenceNo;

    @Expose
    @SerializedName("Payment_Mode")
    String paymentMode;
}
