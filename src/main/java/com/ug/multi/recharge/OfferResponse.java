package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the best-offer reply; STATUS "1" means offers were found.
 */
final class OfferResponse {

    @SerializedName("STATUS")
    @Expose
    String status;
    @SerializedName("MESSAGE")
    @Expose
    String message;
    @SerializedName("OFFERS")
    @Expose
    ArrayList<PriceOffer> offers;
}
