package com.honeywell.granite.restclient.eol.response;

import x8.c_2;

/**
 * Fields are private with getters only, so nothing in this class changes them. Dates stay unparsed
 * strings.
 */
public class GetEolInfoResponse {

    @c_2("eolDate")
    private String eolDate;

    @c_2("deviceClass")
    private String deviceClass;

    @c_2("deviceType")
    private String deviceType;

    @c_2("eolGraceDate")
    private String eolGraceDate;

    @c_2("eolFaqLink")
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
