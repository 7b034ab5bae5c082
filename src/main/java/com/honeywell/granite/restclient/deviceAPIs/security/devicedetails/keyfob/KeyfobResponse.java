package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import serialization.JsonName;

/**
 * One key fob in a list; config and state start null and only parsing sets them, so callers should
 * check before use.
 */
public class KeyfobResponse {


    @JsonName("configurations")
    private KeyfobConfigResponse config;

    @JsonName("id")
    private String id;

    @JsonName("name")
    private String name;

    @JsonName("partitionId")
    private String partitionId;

    @JsonName("state")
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
