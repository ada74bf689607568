/*
 * Adds the MEMBERLIST rows to ListResponse's code and message; rows() returns that list, or null
 * when the reply lacks the key.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the members below the user.
 */
final class MemberListResponse extends ListResponse<AgentProfile> {

    @SerializedName("MEMBERLIST")
    @Expose
    ArrayList<AgentProfile> memberList;

    @Override
    ArrayList<AgentProfile> rows() {
        return memberList;
    }
}
