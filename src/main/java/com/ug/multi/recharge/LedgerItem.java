/*
 * Gson model for one ledger entry that extends DebitHistoryResponse. Date, mobile number, user
 * name, amount, type and balance are all kept as strings under their JSON keys.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class LedgerItem extends DebitHistoryResponse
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
