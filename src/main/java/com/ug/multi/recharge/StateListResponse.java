package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the state list used to browse plans.
 */
final class StateListResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("STATES")
    @Expose
    ArrayList<State> states;
}
