package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the ledger (transaction report). Its keys differ from LedgerEntry's, which extends it.
 */
class LedgerBase extends ListResponse<LedgerEntry> {

    @SerializedName("LEDGER")
    @Expose
    ArrayList<LedgerEntry> ledgerList;

    @Override
    ArrayList<LedgerEntry> rows() {
        return ledgerList;
    }
}
