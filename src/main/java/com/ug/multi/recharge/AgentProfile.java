/*
 * Holds an agent's balance, id, name, email and registered mobile, all as strings, read from the
 * JSON keys named on each field.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class AgentProfile {

    @SerializedName("Balance")
    @Expose
    String balance;
    @SerializedName("agent_id")
    @Expose
    String agentId;
    @SerializedName("agent_name")
    @Expose
    String agentName;
    @SerializedName("agent_email")
    @Expose
    String agentEmail;
    @SerializedName("agent_regmobile")
    @Expose
    String agentMobile;
}
