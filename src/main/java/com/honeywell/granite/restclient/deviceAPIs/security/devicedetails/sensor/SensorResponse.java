/*
 * Gson model of one sensor: its id, name, partition and group ids, a groupable flag, nested
 * configuration and state, and its test history.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class SensorResponse {

    @SerializedName("configurations")
    private SensorConfigResponse config;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("id")
    private String id;

    /**
     * False when the key is missing, which is the same value as a real false.
     */
    @SerializedName("isGroupable")
    private boolean isGroupable;

    @SerializedName("name")
    private String name;

    @SerializedName("partitionId")
    private String partitionId;

    @SerializedName("state")
    private SensorStateResponse state;

    /**
     * The JSON key "testHistory" holds TestHistory records; the list is null when the key is
     * absent.
     */
    @SerializedName("testHistory")
    private List<TestHistory> testHistoryList;

    public final SensorConfigResponse getConfig() {
        return this.config;
    }

    public final String getGroupId() {
        return this.groupId;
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

    public final SensorStateResponse getState() {
        return this.state;
    }

    /**
     * Returns a raw List of TestHistory, so callers must cast each element.
     */
    public final List getTestHistoryList() {
        return this.testHistoryList;
    }

    public final boolean isGroupable() {
        return this.isGroupable;
    }

}
