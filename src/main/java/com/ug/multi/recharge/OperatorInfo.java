package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one operator; imageUrl is a "~/" path on the icon host.
 */
final class OperatorInfo {

    @SerializedName("OperatorCode")
    @Expose
    String code;
    @SerializedName("OperatorName")
    @Expose
    String name;
    @SerializedName("OperatorImg")
    @Expose
    String imageUrl;
}
