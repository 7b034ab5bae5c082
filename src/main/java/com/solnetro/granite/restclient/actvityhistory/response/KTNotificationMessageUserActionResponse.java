package com.solnetro.granite.restclient.actvityhistory.response;

import x8.c_2;

/**
 * No code here assigns these fields, so each getter returns null unless the field was filled by
 * other means.
 */
public final class KTNotificationMessageUserActionResponse {
    @c_2("additionalText")
    private String additionalText;

    @c_2("label")
    private String label;

    @c_2("responseTypeID")
    private Integer responseTypeID;

    @c_2("URL")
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
