/*
 * Gson model of company contact details (name, support id, phone and office address) that extends
 * DetailsResponse. Each setter stores its value and then calls the inherited notifyPropertyChanged
 * with its own fixed number, so listeners on that number learn the field changed. Writing a public
 * field directly skips that notice.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    public void setCompanyName(String companyName)
    {
        this.companyName=companyName;
        notifyPropertyChanged(3);
    }

    public void setSupportId(String supportId)
    {
        this.supportId=supportId;
        notifyPropertyChanged(14);
    }

    public void setPhone(String phone)
    {
        this.phone=phone;
        notifyPropertyChanged(20);
    }

    public void setOfficeAddress(String officeAddress)
    {
        this.officeAddress=officeAddress;
        notifyPropertyChanged(22);
    }
}
