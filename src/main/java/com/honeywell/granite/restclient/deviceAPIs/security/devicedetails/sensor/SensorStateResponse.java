/*
 * Gson model of a sensor's live state. It holds active tests, a battery block, signal strength,
 * sensitivity, and status flags such as alarm, bypassed, connected, fault, tampered and trouble.
 * Gson fills the fields from their JSON keys, and final getters expose them.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class SensorStateResponse {

    /**
     * Integer ids of the active tests, returned as a raw List by getActiveTests; null if the key
     * is absent.
     */
    @SerializedName("activeTests")
    private List<Integer> activeTests;

    @SerializedName("batteryState")
    private DeviceBatteryResponse batteryState;

    /**
     * Each boolean here defaults to false when its key is missing. A sparse response therefore
     * reads as a sensor that is not alarmed, not bypassed and not connected.
     */
    @SerializedName("isAlarm")
    private boolean isAlarm;

    @SerializedName("isBypassed")
    private boolean isBypassed;

    @SerializedName("isConnected")
    private boolean isConnected;

    @SerializedName("isEnrolled")
    private boolean isEnrolled;

    @SerializedName("isFault")
    private boolean isFault;

    @SerializedName("isInSupervision")
    private boolean isInSupervision;

    @SerializedName("isTampered")
    private boolean isTampered;

    @SerializedName("isTrouble")
    private boolean isTrouble;

    @SerializedName("isVerified")
    private boolean isVerified;

    /**
     * The JSON key "sensitivity" maps to the field named petSensitivity.
     */
    @SerializedName("sensitivity")
    private int petSensitivity;

    /**
     * Plain int as sent by the server; 0 when the key is missing.
     */
    @SerializedName("signalStrength")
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
