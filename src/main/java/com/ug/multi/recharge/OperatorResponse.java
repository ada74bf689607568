package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the operator list of one recharge type.
 */
final class OperatorResponse {

    @SerializedName("ERROR")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("OPERATORS")
    @Expose
    ArrayList<OperatorInfo> operators;
}
