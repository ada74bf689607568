package com.ug.multi.recharge;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the recharge history pages and searches. Observable, because its rows
 * (RechargeTransaction) are the view model of the row binding; its keys differ from theirs.
 */
public class RechargeHistoryResponse extends BaseObservable {

    @SerializedName("ERROR")
    @Expose
    private String status;
    @SerializedName("MESSAGE")
    @Expose
    private String message;
    @SerializedName("HISTORY")
    @Expose
    private ArrayList<RechargeTransaction> transactions;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RechargeTransaction> getTransactions() {
        return transactions;
    }
}
