package com.ug.multi.recharge;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the profile reply, also the view model of the profile and dashboard bindings.
 * Each setter notifies the property id its binding listens for.
 */
public class ProfileResponse extends BaseObservable {

    @SerializedName("ERROR")
    @Expose
    public String error;
    @SerializedName("MESSAGE")
    @Expose
    public String message;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("Balance")
    @Expose
    public String balance;
    @SerializedName("VCCode")
    @Expose
    public String vcCode;
    @SerializedName("MobileNo")
    @Expose
    public String mobileNumber;
    @SerializedName("Address")
    @Expose
    public String address;
    /**
     * "Balance ₹N" for the dashboard; not part of the reply.
     */
    public transient String balanceText;

    public ProfileResponse() {
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
        notifyPropertyChanged(1);
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        notifyPropertyChanged(2);
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(4);
    }

    public void setBalance(String balance) {
        this.balance = balance;
        notifyPropertyChanged(15);
    }

    public void setVcCode(String vcCode) {
        this.vcCode = vcCode;
        notifyPropertyChanged(25);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(28);
    }
}
