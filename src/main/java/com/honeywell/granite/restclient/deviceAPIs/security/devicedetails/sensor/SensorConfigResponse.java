/*
 * Gson model of a sensor's configuration. It holds the bridge id, chime, communication type,
 * firmware, model, response type, sensitivity, sensor type, subtype, serial number and an enabled
 * flag. Gson matches each field by its @SerializedName key, and callers read the values through
 * final getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import com.google.gson.annotations.SerializedName;
public class SensorConfigResponse {


    @SerializedName("bridgeId")
    private String bridgeId;

    @SerializedName("chime")
    private String chime;

    /**
     * The JSON key is "sensorCommType" even though the field and getter say commType. Changing the
     * annotation would stop this field from being filled.
     */
    @SerializedName("sensorCommType")
    private String commType;

    @SerializedName("firmwareVersion")
    private String firmwareVersion;

    @SerializedName("isEnabled")
    private boolean isEnabled;

    @SerializedName("model")
    private String model;

    @SerializedName("responseType")
    private String responseType;

    /**
     * Int sensitivity as sent by the server; 0 when the key is missing.
     */
    @SerializedName("sensitivity")
    private int sensitivity;

    @SerializedName("sensorType")
    private String sensorType;

    @SerializedName("serialNumber")
    private String serialNumber;

    /**
     * Filled from "sensorSubType" and returned by getSubType.
     */
    @SerializedName("sensorSubType")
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
