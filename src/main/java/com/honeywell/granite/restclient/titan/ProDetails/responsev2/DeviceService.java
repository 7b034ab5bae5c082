package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import x8.c_2;

/**
 * The annotation keys createdAt, installedAt and updatedAt map to fields named ...Date.
 */
public class DeviceService {
    @c_2("id")
    private String id;
    /**
     * Dates stay unparsed strings, so any ordering or comparison is done by the caller.
     */
    @c_2("createdAt")
    private String createdDate;
    @c_2("installedAt")
    private String installedDate;
    @c_2("updatedAt")
    private String updatedDate;
    @c_2("status")
    private String status;
    @c_2("type")
    private String type;
    @c_2("deviceLocation")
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
