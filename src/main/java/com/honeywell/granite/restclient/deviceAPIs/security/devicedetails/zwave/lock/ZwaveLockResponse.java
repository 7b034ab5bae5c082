package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock;

import x8.c_2;

/**
 * Every getter may return null. Chaining, as in getConfig().getLockType(), throws
 * NullPointerException when config was never set.
 */
public class ZwaveLockResponse {

    @c_2("configurations")
    private ZwaveLockConfigResponse config;
    @c_2("id")
    private String id;
    @c_2("name")
    private String name;
    @c_2("state")
    private ZwaveLockStateResponse state;

    public final ZwaveLockConfigResponse getConfig() {
        return config;
    }
    public final String getId() {
        return id;
    }
    public final String getName() {
        return name;
    }
    public final ZwaveLockStateResponse getState() {
        return state;
    }
}
