/*
 * Holds a reply's error string and its Details array of CompanyInfo. The fields are private and
 * reachable only through the two getters, so callers cannot change them. It extends BaseObservable
 * but never sends change notifications.
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class DetailsResponse extends android.databinding.BaseObservable {

        @SerializedName("ERROR")
        @Expose
        private String error;
        @SerializedName("Details")
        @Expose
        private ArrayList<CompanyInfo> details = null;

        public ArrayList<CompanyInfo> getDetails() {
            return details;
        }

        public String getError() {
            return error;
        }
}
