/*
 * Holds one account ledger row that Gson reads from JSON. The serialized names keep the reply's
 * own spellings, such as "TranscationID" and "OpneningBalance", so they must match the server
 * exactly. Every amount stays a string.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class LedgerEntry extends LedgerBase {

    @Expose
    @SerializedName("Date")
    String date;

    @Expose
    @SerializedName("TranscationID")
    Integer transactionId;

    @Expose
    @SerializedName("OpneningBalance")
    String openingBalance;

    @Expose
    @SerializedName("CreditAmount")
    String creditAmount;

    @Expose
    @SerializedName("DebitAmount")
    String debitAmount;

    @Expose
    @SerializedName("ClosingAmount")
    String closingAmount;

    @Expose
    @SerializedName("Type")
    String type;
}
