/*
 * Holds a reply's message and error strings and its BANKLIST array of Bank entries. bankList stays
 * null when the key is absent.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankListResponse {

        @SerializedName("MESSAGE")
        @Expose
        String message;
        @SerializedName("ERROR")
        @Expose
        String error;
        @SerializedName("BANKLIST")
        @Expose
         ArrayList<Bank> bankList = null;

    }
