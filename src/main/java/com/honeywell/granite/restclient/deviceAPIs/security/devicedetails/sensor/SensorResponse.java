package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import java.util.List;

import serialization.JsonName;

/**
 * One sensor; config and state start null and are set only by parsing, so check them before use.
 */
public class SensorResponse {

    @JsonName("configurations")
    private SensorConfigResponse config;

    @JsonName("groupId")
    private String groupId;

    @JsonName("id")
    private String id;

    @JsonName("isGroupable")
    private boolean isGroupable;

    @JsonName("name")
    private String name;

    @JsonName("partitionId")
    private String partitionId;

    @JsonName("state")
    private SensorStateResponse state;

    /**
     * The "testHistory" key holds TestHistory entries; the getter returns the raw stored list, not
     * a copy.
     */
    @JsonName("testHistory")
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

    public final List getTestHistoryList() {
        return this.testHistoryList;
    }

    public final boolean isGroupable() {
        return this.isGroupable;
    }

}
