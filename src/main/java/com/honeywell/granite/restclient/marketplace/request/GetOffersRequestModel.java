/*
 * Holds the five identifiers sent in a get-offers request, each mapped by Gson to the JSON key in
 * its SerializedName.
 */
package com.honeywell.granite.restclient.marketplace.request;

import com.google.gson.annotations.SerializedName;

public class GetOffersRequestModel {
    @SerializedName(value = "locationId")
    public String locationId;
    @SerializedName(value = "deviceId")
    public String deviceId;
    @SerializedName(value = "serviceType")
    public String serviceType;
    @SerializedName(value = "localeId")
    public String localeId;
    @SerializedName(value = "variantId")
    public String variantId;

    /**
     * variantId is the third argument even though it is the last field, so callers must pass it
     * before serviceType and localeId.
     */
    public GetOffersRequestModel(String locationId, String deviceId, String variantId, String serviceType, String localeId) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.serviceType = serviceType;
        this.localeId = localeId;
        this.variantId = variantId;
    }
}
