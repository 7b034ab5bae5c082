package com.honeywell.granite.restclient.integratedheatingsystem.response;

import x8.c_2;

public class ConfigData {
    @c_2("enabled")
    public boolean enabled;

    @c_2("changeOverTempCapabilities")
    public ChangeOverTempCapabilities changeOverTempCapabilities;

    /**
     * Boxed Float, unlike the request ConfigData, so null means no value rather than zero.
     */
    @c_2("indoorTempChangeOver")
    public Float indoorTempChangeOver = null;

    @c_2("outdoorTempChangeOver")
    public Float outdoorTempChangeOver = null;


}
