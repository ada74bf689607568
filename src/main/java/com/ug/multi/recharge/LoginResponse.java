package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login reply: the session token and the user's type.
 */
final class LoginResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("Token")
    @Expose
    String userToken;
    @SerializedName("UserType")
    @Expose
    String userType;
}
