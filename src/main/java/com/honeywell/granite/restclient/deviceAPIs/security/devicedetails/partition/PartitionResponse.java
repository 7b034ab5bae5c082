package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import serialization.JsonName;

/**
 * One partition; the "id" key maps to partitionId, and nested config and state start null until
 * parsing fills them.
 */
public class PartitionResponse {


    @JsonName("configurations")
    private PartitionConfigResponse partitionConfigResponse;

    @JsonName("id")
    private String partitionId;

    @JsonName("state")
    private PartitionStateResponse partitionStateResponse;

    @JsonName("name")
    private String partitionName;

    public final PartitionConfigResponse getPartitionConfigResponse() {
        return this.partitionConfigResponse;
    }

    public final String getPartitionId() {
        return this.partitionId;
    }

    public final PartitionStateResponse getPartitionStateResponse() {
        return this.partitionStateResponse;
    }

}
