/*
 * Holds one bank from a JSON reply: Gson fills bankId from "Bankid" and bankName from "Bank_name".
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class Bank extends BankListResponse {

    @Expose
    @SerializedName("Bankid")
    Integer bankId;

    @Expose
    @SerializedName("Bank_name")
    String bankName;
}
