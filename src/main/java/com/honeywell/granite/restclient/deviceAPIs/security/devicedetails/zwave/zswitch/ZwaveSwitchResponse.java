/*
 * Top-level Gson model of one switch entry, pairing an id and a name with nested
 * ZwaveSwitchConfigResponse and ZwaveSwitchStateResponse objects.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch;

import com.google.gson.annotations.SerializedName;

public class ZwaveSwitchResponse {

    /**
     * Read from key "configurations"; a missing key leaves config null, and state behaves the same
     * way.
     */
    @SerializedName("configurations")
    private ZwaveSwitchConfigResponse config;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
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
