/*
 * Read-only Gson model of a key fob's configuration block. Gson fills the private fields by
 * reflection from the matching JSON keys, and callers read them through final getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.google.gson.annotations.SerializedName;
public class KeyfobConfigResponse {


    @SerializedName("commType")
    private String commType;

    @SerializedName("firmwareVersion")
    private String firmwareVersion;

    @SerializedName("model")
    private String model;

    @SerializedName("serialNumber")
    private String serialNumber;

    /**
     * This is a primitive, so a response without "size" leaves 0 here rather than null.
     */
    @SerializedName("size")
    private int size;

    @SerializedName("subType")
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
