package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import serialization.JsonName;

/**
 * Read-only sensor configuration taken from the "configurations" object of SensorResponse.
 */
public class SensorConfigResponse {


    @JsonName("bridgeId")
    private String bridgeId;

    @JsonName("chime")
    private String chime;

    /**
     * Keys "sensorCommType" and "sensorSubType" map to commType and subType, unlike the key fob
     * config, which uses "commType" and "subType".
     */
    @JsonName("sensorCommType")
    private String commType;

    @JsonName("firmwareVersion")
    private String firmwareVersion;

    @JsonName("isEnabled")
    private boolean isEnabled;

    @JsonName("model")
    private String model;

    @JsonName("responseType")
    private String responseType;

    /**
     * sensitivity is a primitive int, so a missing value and a zero look the same.
     */
    @JsonName("sensitivity")
    private int sensitivity;

    @JsonName("sensorType")
    private String sensorType;

    @JsonName("serialNumber")
    private String serialNumber;

    @JsonName("sensorSubType")
    private String subType;

    public final String getBridgeId() {
        return this.bridgeId;
    }

    public final String getChime() {
        return this.chime;
    }

    public final String getCommType() {
        return this.commType;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getResponseType() {
        return this.responseType;
    }

    public final int getSensitivity() {
        return this.sensitivity;
    }

    public final String getSubType() {
        return this.subType;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

}
