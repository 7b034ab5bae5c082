/*
 * Top-level Gson model of one lock entry, holding an id, a name and the nested configurations and
 * state objects, each read through a final getter.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock;

import com.google.gson.annotations.SerializedName;

public class ZwaveLockResponse {

    /**
     * Read from key "configurations"; getConfig() returns null when that key is missing, so check
     * it before going deeper.
     */
    @SerializedName("configurations")
    private ZwaveLockConfigResponse config;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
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
