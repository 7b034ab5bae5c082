package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class GeoBoostRequest {
    public GeoBoostRequest(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Private with no getter, so only the constructor sets it.
     */
    @c_2("enabled")
    private boolean enabled ;
}
