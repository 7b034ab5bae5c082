/*
 * Read-only Gson model of a device's end-of-life data: the end-of-life and grace dates, device
 * class and type, and an FAQ link, all kept as raw strings. The fields are private and have no
 * setters, so only deserialization fills them. A getter returns null for any key the response
 * lacked.
 */
package com.honeywell.granite.restclient.eol.response;

import com.google.gson.annotations.SerializedName;

public class GetEolInfoResponse {

    @SerializedName("eolDate")
    private String eolDate;

    @SerializedName("deviceClass")
    private String deviceClass;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("eolGraceDate")
    private String eolGraceDate;

    @SerializedName("eolFaqLink")
    private String eolFaqLink;

    public final String getEolDate() {
        return eolDate;
    }

    public final String getDeviceClass() {
        return deviceClass;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final String getEolGraceDate() {
        return eolGraceDate;
    }

    public final String getEolFaqLink() {
        return eolFaqLink;
    }
}
