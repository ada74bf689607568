/*
 * Gson model for one credit transaction that extends CreditResponse. Date, mobile number, user
 * name, amount, type and balance are all strings read from their JSON keys.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class TransactionItem extends CreditResponse
{
    @Expose

    @SerializedName(value = "Txn_Date")
    String txnDate;

    @Expose

    @SerializedName(value = "Mobile_No")
    String mobileNo;

    @Expose

    @SerializedName(value = "UserName")
    String userName;

    @Expose

    @SerializedName(value = "Amount")
    String amount;

    @Expose

    @SerializedName(value = "Txn_Type")
    String txnType;

    @Expose

    @SerializedName(value = "Balance")
    String balance;
}
