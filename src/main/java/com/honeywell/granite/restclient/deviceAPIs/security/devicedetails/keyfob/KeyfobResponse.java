/*
 * Gson model of one key fob entry. It ties the fob's id, name and partition to nested
 * configuration and state objects.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.google.gson.annotations.SerializedName;
public class KeyfobResponse {


    /**
     * The JSON key "configurations" maps to this field, which stays null when that key is absent.
     */
    @SerializedName("configurations")
    private KeyfobConfigResponse config;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("partitionId")
    private String partitionId;

    /**
     * The nested state block is described in KeyfobStateResponse.
     */
    @SerializedName("state")
    private KeyfobStateResponse state;

    public final KeyfobConfigResponse getConfig() {
        return this.config;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPartitionId() {
        return this.partitionId;
    }

    public final KeyfobStateResponse getState() {
        return this.state;
    }

}
