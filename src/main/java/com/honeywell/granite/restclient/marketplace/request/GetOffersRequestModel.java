package com.honeywell.granite.restclient.marketplace.request;

import x8.c_2;

public class GetOffersRequestModel {
    @c_2(value = "locationId")
    public String locationId;
    @c_2(value = "deviceId")
    public String deviceId;
    @c_2(value = "serviceType")
    public String serviceType;
    @c_2(value = "localeId")
    public String localeId;
    @c_2(value = "variantId")
    public String variantId;

    /**
     * variantId is the third argument but the last field assigned. Passing arguments in field
     * order would swap it with serviceType.
     */
    public GetOffersRequestModel(String locationId, String deviceId, String variantId, String serviceType, String localeId) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.serviceType = serviceType;
        this.localeId = localeId;
        this.variantId = variantId;
    }
}
