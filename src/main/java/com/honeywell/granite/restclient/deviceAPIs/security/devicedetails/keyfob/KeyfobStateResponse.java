package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import java.util.List;

import serialization.JsonName;

public class KeyfobStateResponse {

    @JsonName("batteryState")
    private DeviceBatteryResponse batteryState;

    @JsonName("isEnrolled")
    private boolean isEnrolled;

    @JsonName("keyCommandMapping")
    private List<keyCommandMappingResponse> keyCommandMapping;

    /**
     * These are primitive ints, so a zero cannot be told apart from a missing signalStrength or
     * userId.
     */
    @JsonName("signalStrength")
    private int signalStrength;

    @JsonName("userId")
    private int userId;

    public final DeviceBatteryResponse getBatteryState() {
        return this.batteryState;
    }

    public final boolean isEnrolled() {
        return this.isEnrolled;
    }

    /**
     * Raw List of keyCommandMappingResponse; callers must cast elements and get the stored list
     * itself, not a copy.
     */
    public final List getKeyCommandMapping() {
        return this.keyCommandMapping;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    public final int getUserId() {
        return this.userId;
    }

}
