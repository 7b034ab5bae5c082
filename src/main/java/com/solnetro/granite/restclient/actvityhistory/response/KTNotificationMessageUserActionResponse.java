/*
 * Gson model of one action offered on a notification message, with its label, extra text, response
 * type and URL, exposed through getters only.
 */
package com.solnetro.granite.restclient.actvityhistory.response;

import com.google.gson.annotations.SerializedName;

public final class KTNotificationMessageUserActionResponse {
    @SerializedName("additionalText")
    private String additionalText;

    @SerializedName("label")
    private String label;

    /**
     * Boxed so a missing key reads as null, not 0.
     */
    @SerializedName("responseTypeID")
    private Integer responseTypeID;

    @SerializedName("URL")
    private String URL;

    public final String getAdditionalText() {
        return this.additionalText;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Integer getResponseTypeID() {
        return this.responseTypeID;
    }

    public final String getURL() {
        return this.URL;
    }
}
