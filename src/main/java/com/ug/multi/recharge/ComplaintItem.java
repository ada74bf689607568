/*
 * Gson model for one complaint record; each @Expose field is read from the JSON key named in its
 * @SerializedName. complainId and amount are Integer, so a missing key leaves them null rather
 * than zero.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class ComplaintItem
{
    @Expose

    @SerializedName(value="ComplainID")
    Integer complainId;

    @Expose

    @SerializedName(value="Date")
    String date;

    @Expose

    @SerializedName(value="MobileNo")
    String mobileNo;

    @Expose

    @SerializedName(value="Massage")
    String message;

    @Expose

    @SerializedName(value="Amount")
    Integer amount;

    @Expose

    @SerializedName(value="Status")
    String status;

    @Expose

    @SerializedName(value="Remark")
    String remark;

    @Expose

    @SerializedName(value = "TransactionID")
    String transactionId;

    @Expose
    @SerializedName(value = "ComplainStatus")
    String complainStatus;
}
