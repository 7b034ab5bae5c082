package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown;

import x8.c_2;

/**
 * Same wrapper as the other Z-Wave responses. config and state may be null, so guard before
 * calling methods on what getConfig() or getState() returns.
 */
public class ZwaveUnknownResponse {

    @c_2("configurations")
    private ZwaveUnknownConfigResponse config;
    @c_2("id")
    private String id;
    @c_2("name")
    private String name;
    @c_2("state")
    private ZwaveUnknownStateResponse state;

    public final ZwaveUnknownConfigResponse getConfig() {
        return config;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final ZwaveUnknownStateResponse getState() {
        return state;
    }
}
