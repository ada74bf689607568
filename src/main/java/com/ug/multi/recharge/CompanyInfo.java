package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each setter stores the value, then calls notifyPropertyChanged with a fixed field id so bound
 * views update.
 */
public final class CompanyInfo extends DetailsResponse
{
    @Expose

    @SerializedName(value = "CompanyName")
    public String companyName;

    @Expose

    @SerializedName(value = "supportId")
    public String supportId;

    @Expose

    @SerializedName(value = "phon")
    public String phone;

    @Expose

    @SerializedName(value = "officeAddress")
    public String officeAddress;

    public void setCompanyName(String companyPosition)
    {
        this.companyName=companyPosition;
        notifyPropertyChanged(3);
    }

    public void setSupportId(String telephone)
    {
        this.supportId=telephone;
        notifyPropertyChanged(14);
    }

    public void setPhone(String message)
    {
        this.phone=message;
        notifyPropertyChanged(20);
    }

    public void setOfficeAddress(String path)
    {
        this.officeAddress=path;
        notifyPropertyChanged(22);
    }
}
