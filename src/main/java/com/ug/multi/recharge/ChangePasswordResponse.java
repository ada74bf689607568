package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the plain status replies: forgot and change password, wallet request, accept or reject, complaint.
 */
final class ChangePasswordResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
}
