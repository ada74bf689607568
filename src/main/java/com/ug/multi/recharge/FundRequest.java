/*
 * Gson model for one fund request that adds request time, member type, amount, payment mode, bank,
 * status type and reference number to FundRequestResponse. Each field is filled from its named
 * JSON key, and because amount is an Integer a missing key leaves it null.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class FundRequest extends FundRequestResponse
{
    @Expose

    @SerializedName(value = "Request_time")
    String requestTime;

    @Expose

    @SerializedName(value = "MemberType")
    String memberType;

    @Expose

    @SerializedName(value = "amount")
    Integer amount;

    @Expose

    @SerializedName(value = "paymentmode")
    String paymentMode;

    @Expose

    @SerializedName(value = "Bank")
    String bank;

    @Expose

    @SerializedName(value = "Status_type")
    String statusType;

    @Expose

    @SerializedName(value = "Referenceno")
    String referenceNo;
}
