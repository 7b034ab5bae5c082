package com.solnetro.granite.restclient.solralia.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One partner entry inside the "partners" list. It holds its own list of devices.
 */
public final class KTConnectedServicesPartnerResponse {


    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("partnerApplicationId")
    private String partnerApplicationId;

    @SerializedName("partnerName")
    private String partnerName;

    @SerializedName("devices")
    private List<KTConnectedServicesDevice> devices;

    /**
     * Returns the stored list itself. It is null when the "devices" key was absent.
     */
    public final List getDevices() {
        return this.devices;
    }

    public final String getPartnerApplicationId() {
        return this.partnerApplicationId;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final String getPartnerName() {
        return this.partnerName;
    }
}
