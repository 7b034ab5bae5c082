package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import java.util.List;

import serialization.JsonName;

/**
 * Live status of one sensor; every flag defaults to false, so a condition that is never reported
 * reads as not set.
 */
public class SensorStateResponse {

    /**
     * activeTests holds Integer values, and the raw List getter leaves callers to cast each
     * element.
     */
    @JsonName("activeTests")
    private List<Integer> activeTests;

    @JsonName("batteryState")
    private DeviceBatteryResponse batteryState;

    @JsonName("isAlarm")
    private boolean isAlarm;

    @JsonName("isBypassed")
    private boolean isBypassed;

    @JsonName("isConnected")
    private boolean isConnected;

    @JsonName("isEnrolled")
    private boolean isEnrolled;

    @JsonName("isFault")
    private boolean isFault;

    @JsonName("isInSupervision")
    private boolean isInSupervision;

    @JsonName("isTampered")
    private boolean isTampered;

    @JsonName("isTrouble")
    private boolean isTrouble;

    @JsonName("isVerified")
    private boolean isVerified;

    /**
     * The "sensitivity" key here lands in petSensitivity, while SensorConfigResponse keeps its own
     * "sensitivity" key as sensitivity.
     */
    @JsonName("sensitivity")
    private int petSensitivity;

    @JsonName("signalStrength")
    private int signalStrength;

    public final List getActiveTests() {
        return this.activeTests;
    }

    public final DeviceBatteryResponse getBatteryState() {
        return this.batteryState;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    public final boolean isAlarm() {
        return this.isAlarm;
    }

    public final boolean isBypassed() {
        return this.isBypassed;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final boolean isEnrolled() {
        return this.isEnrolled;
    }

    public final boolean isFault() {
        return this.isFault;
    }

    public final boolean isTampered() {
        return this.isTampered;
    }

    public final boolean isTrouble() {
        return this.isTrouble;
    }

    public final boolean isVerified() {
        return this.isVerified;
    }

}
