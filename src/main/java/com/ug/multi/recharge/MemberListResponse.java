package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the members below the user.
 */
final class MemberListResponse {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("MEMBERLIST")
    @Expose
    ArrayList<AgentProfile> memberList;
}
