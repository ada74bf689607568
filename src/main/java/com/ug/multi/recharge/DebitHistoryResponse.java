package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the debit wallet list. Its keys differ from LedgerItem's, which extends it.
 */
class DebitHistoryResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("DEBITLIST")
    @Expose
    ArrayList<LedgerItem> debitList;
}
