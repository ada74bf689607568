/*
 * Holds one recharge history row read by Gson, including the status text, recharge id and operator
 * image path that RechargeAdapter displays. Keys keep the reply's spellings, such as
 * "TranscationID" and "OrignalOperatorId". rechargeId is an Integer and stays null when the reply
 * omits it.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RechargeTransaction extends RechargeHistoryResponse{

    @Expose
    @SerializedName("TranscationID")
    public String transactionId;

    @Expose
    @SerializedName("Date")
    public String date;

    @Expose
    @SerializedName("MobileNO")
    public String mobileNo;

    @Expose
    @SerializedName("Amount")
    String amount;

    @Expose
    @SerializedName("Operator")
    public String operator;

    @Expose
    @SerializedName("Medium")
    public String medium;

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("RechargeID")
    Integer rechargeId;

    @Expose
    @SerializedName("OrignalOperatorId")
    public String originalOperatorId;

    @Expose
    @SerializedName("OperatorImg")
    String operatorImage;
}
