package com.solnetro.granite.restclient.alerts.response.devicelevel;

import x8.c_2;

/**
 * Only externalID and externalLinkURL have getters. An unset externalID reads as 0.
 */
public final class KTFilterAlertHelpResponse {
    @c_2("externalID")
    private int externalID;

    @c_2("externalLinkURL")
    private String externalLinkURL;

    @c_2("deviceClass")
    private String deviceClass;

    @c_2("description")
    private String description;

    @c_2("deviceType")
    private String deviceType;

    public final int getExternalID() {
        return this.externalID;
    }

    public final String getExternalLinkURL() {
        return this.externalLinkURL;
    }
}
