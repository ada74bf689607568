/*
 * Holds a price and its offer text, which Gson reads from "price" and "ofrtext".
 */
package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class PriceOffer {

    @Expose
    @SerializedName("price")
    String price;

    @Expose
    @SerializedName("ofrtext")
    String offerText;
}
