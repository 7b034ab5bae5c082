/*
 * Top-level Gson model of one unknown-type device entry, holding an id, a name and the nested
 * configurations and state objects behind final getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown;

import com.google.gson.annotations.SerializedName;

public class ZwaveUnknownResponse {

    /**
     * Read from key "configurations"; when the key is missing, both this and getConfig() are null,
     * so check before reading deeper.
     */
    @SerializedName("configurations")
    private ZwaveUnknownConfigResponse config;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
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
