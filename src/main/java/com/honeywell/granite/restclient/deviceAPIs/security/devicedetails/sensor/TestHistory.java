/*
 * Gson model of one past sensor test: its type, date, verified flag, and the signal strength and
 * battery state at test time.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import com.google.gson.annotations.SerializedName;
public class TestHistory {

    @SerializedName("batteryState")
    private DeviceBatteryResponse batteryState;

    @SerializedName("signalStrength")
    private int signalStrength;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("testDate")
    private String testDate;

    @SerializedName("isVerified")
    private boolean isVerified;

    @SerializedName("testType")
    private String testType;

    /**
     * Because this is the only constructor, Gson has no no-argument one to call. It allocates
     * instances without running this constructor, so parsed objects get their fields from the JSON
     * alone.
     */
    public TestHistory(boolean isVerified, String testType, String testDate, int signalStrength, DeviceBatteryResponse batteryState) {
        this.isVerified = isVerified;
        this.testType = testType;
        this.testDate = testDate;
        this.signalStrength = signalStrength;
        this.batteryState = batteryState;
    }

    public final DeviceBatteryResponse getBatteryState() {
        return this.batteryState;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    public final String getTestDate() {
        return this.testDate;
    }

    public final boolean isVerified() {
        return this.isVerified;
    }
}
