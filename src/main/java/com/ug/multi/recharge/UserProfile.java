/*
 * Gson model of a user profile, read from keys such as VC, Name, Rmn and PIN Code. Fields typed
 * Object accept whatever JSON value arrives, so Gson gives them a String, Double, Boolean, map,
 * list or null, and readers must check the type.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class UserProfile
{
    @Expose

    @SerializedName(value = "VC")
    String vcCode;

    @Expose

    @SerializedName(value = "Name")
    String name;

    @Expose

    @SerializedName(value = "Rmn")
    Object mobileNumber;

    @Expose

    @SerializedName(value = "Monthly")
    String monthly;

    @Expose

    @SerializedName(value="Address")
    Object address;

    @Expose

    @SerializedName(value="City")
    Object city;

    @Expose

    @SerializedName(value="District")
    Object district;

    @Expose

    @SerializedName(value="State")
    Object state;

    @Expose

    @SerializedName(value="PIN Code")
    Object pinCode;

    @Expose

    @SerializedName(value="Balance")
    String balance;

    @Expose

    @SerializedName(value="Next Recharge Date")
    Object nextRechargeDate;

}
