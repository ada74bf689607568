/*
 * Gson fills the three fields from the ERROR, MESSAGE and PROFILE keys of the DTH lookup reply.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the DTH customer lookup.
 */
final class DthInfoResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("PROFILE")
    @Expose
    UserProfile profile;
}
