/*
 * Holds a reply's message and error strings and its CREDITLIST array of TransactionItem entries.
 * creditList stays null when the key is absent.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreditResponse {

        @SerializedName("MESSAGE")
        @Expose
        String message;
        @SerializedName("ERROR")
        @Expose
        String error;
        @SerializedName("CREDITLIST")
        @Expose
         ArrayList<TransactionItem> creditList = null;

}
