package com.honeywell.granite.framework.utils;

/**
 * A device's connection status as a device service reports it: which device, and whether it is
 * online.
 */
public final class DeviceStatusInfo {
    public final String deviceId;
    public final boolean online;

    public DeviceStatusInfo(String deviceId, boolean online) {
        this.deviceId = deviceId;
        this.online = online;
    }
}
