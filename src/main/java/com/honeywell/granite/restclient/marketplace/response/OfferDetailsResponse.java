/*
 * Maps an offer's nested details object, made of an action string and a URL, from JSON.
 */
package com.honeywell.granite.restclient.marketplace.response;

import com.google.gson.annotations.SerializedName;

public class OfferDetailsResponse {
    @SerializedName(value = "action")
    public String action;
    @SerializedName(value = "url")
    public String url;
}
