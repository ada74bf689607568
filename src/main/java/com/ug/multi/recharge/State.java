/*
 * Holds one state's name and code, which Gson reads from "StateName" and "Statecode".
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class State {

    @Expose
    @SerializedName("StateName")
    String stateName;

    @Expose
    @SerializedName("Statecode")
    String stateCode;
}
