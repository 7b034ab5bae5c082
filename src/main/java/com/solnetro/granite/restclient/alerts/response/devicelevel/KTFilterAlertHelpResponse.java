/*
 * Gson model of help content for a filter alert, exposing only the external id and link URL.
 */
package com.solnetro.granite.restclient.alerts.response.devicelevel;

import com.google.gson.annotations.SerializedName;

public final class KTFilterAlertHelpResponse {
    /**
     * Primitive, so an absent key reads as 0.
     */
    @SerializedName("externalID")
    private int externalID;

    @SerializedName("externalLinkURL")
    private String externalLinkURL;

    /**
     * Device class, description and type have no getters.
     */
    @SerializedName("deviceClass")
    private String deviceClass;

    @SerializedName("description")
    private String description;

    @SerializedName("deviceType")
    private String deviceType;

    public final int getExternalID() {
        return this.externalID;
    }

    public final String getExternalLinkURL() {
        return this.externalLinkURL;
    }
}
