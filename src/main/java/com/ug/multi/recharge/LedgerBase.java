package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the ledger (transaction report). Its keys differ from LedgerEntry's, which extends it.
 */
class LedgerBase {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("LEDGER")
    @Expose
    ArrayList<LedgerEntry> ledgerList;
}
