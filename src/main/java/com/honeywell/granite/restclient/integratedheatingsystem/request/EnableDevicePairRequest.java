package com.honeywell.granite.restclient.integratedheatingsystem.request;

import x8.c_2;

public class EnableDevicePairRequest {
    /**
     * Primitive boolean, so the request always carries true or false.
     */
    public EnableDevicePairRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @c_2("enabled")
    public boolean enabled;
}
