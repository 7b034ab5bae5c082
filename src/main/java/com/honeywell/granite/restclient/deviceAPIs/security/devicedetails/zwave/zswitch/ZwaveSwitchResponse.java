package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch;

import x8.c_2;

/**
 * getConfig() or getState() may return null, so chained calls such as getState().getValue() can
 * throw NullPointerException.
 */
public class ZwaveSwitchResponse {

    @c_2("configurations")
    private ZwaveSwitchConfigResponse config;
    @c_2("id")
    private String id;
    @c_2("name")
    private String name;
    @c_2("state")
    private ZwaveSwitchStateResponse state;

    public final ZwaveSwitchConfigResponse getConfig() {
        return config;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final ZwaveSwitchStateResponse getState() {
        return state;
    }
}
