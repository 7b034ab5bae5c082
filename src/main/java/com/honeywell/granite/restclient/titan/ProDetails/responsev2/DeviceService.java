/*
 * One device service read by Gson: its id, status, type, raw date strings, and a DeviceLocation
 * that links to a partner account and a partner. Final getters return the private fields as
 * stored, and any key missing from the JSON comes back null.
 */
package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

public class DeviceService {
    @SerializedName("id")
    private String id;
    /**
     * The createdAt, installedAt and updatedAt keys fill fields named with Date, but the values
     * stay unparsed strings.
     */
    @SerializedName("createdAt")
    private String createdDate;
    @SerializedName("installedAt")
    private String installedDate;
    @SerializedName("updatedAt")
    private String updatedDate;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("deviceLocation")
    private DeviceLocation deviceLocation;

    public final String getId() {
        return id;
    }

    public final String getCreatedDate() {
        return createdDate;
    }

    public final String getInstalledDate() {
        return installedDate;
    }

    public final String getUpdatedDate() {
        return updatedDate;
    }

    public final String getStatus() {
        return status;
    }

    public final String getType() {
        return type;
    }

    public final DeviceLocation getDeviceLocation() {
        return deviceLocation;
    }
}
