/*
 * Gson model of one partition: its id and name plus nested configuration and live state objects.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import com.google.gson.annotations.SerializedName;
public class PartitionResponse {


    /**
     * Null when the response has no "configurations" block.
     */
    @SerializedName("configurations")
    private PartitionConfigResponse partitionConfigResponse;

    /**
     * The JSON key "id" lands here under the name partitionId, which getPartitionId returns.
     */
    @SerializedName("id")
    private String partitionId;

    @SerializedName("state")
    private PartitionStateResponse partitionStateResponse;

    @SerializedName("name")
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
