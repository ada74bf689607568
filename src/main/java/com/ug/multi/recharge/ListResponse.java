package com.ug.multi.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model shared by the unpaged list calls: a code, a message and the rows, which each call
 * sends under its own key.
 */
abstract class ListResponse<T> {

    @SerializedName("ERROR")
    @Expose
    String error;
    @SerializedName("MESSAGE")
    @Expose
    String message;

    abstract ArrayList<T> rows();
}
