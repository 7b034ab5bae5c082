package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import serialization.JsonName;

/**
 * Read-only configuration block of a key fob, filled from its "configurations" object.
 */
public class KeyfobConfigResponse {


    @JsonName("commType")
    private String commType;

    @JsonName("firmwareVersion")
    private String firmwareVersion;

    @JsonName("model")
    private String model;

    @JsonName("serialNumber")
    private String serialNumber;

    /**
     * Primitive int, so a missing size and a size of zero look the same to callers.
     */
    @JsonName("size")
    private int size;

    @JsonName("subType")
    private String subType;

    public final String getCommType() {
        return this.commType;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final int getSize() {
        return this.size;
    }

}
