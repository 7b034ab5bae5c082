/*
 * Full detail tree of a security device, filled by Gson from the "deviceDetails" object of
 * SecurityDeviceResponse. It covers system configuration and state, partitions, sensors, key fobs,
 * automation devices and onboard devices. Each part is private and reached only through a getter.
 * The getters hand back the stored references, so a caller that changes a returned list changes
 * this object too.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails;

import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob.KeyfobResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.SystemConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system.SystemStateResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.AutomationDevicesResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SecurityDeviceDetailsResponse {

    @SerializedName("configurations")
    private SystemConfigResponse systemConfigResponse;

    @SerializedName("partitions")
    private List<PartitionResponse> devicePartitions;

    @SerializedName("sensors")
    private List<SensorResponse> deviceSensors;

    @SerializedName("state")
    private SystemStateResponse systemStateResponse;

    @SerializedName("automationDevices")
    private AutomationDevicesResponse automationDevicesResponse;

    @SerializedName("keyFobs")
    private List<KeyfobResponse> deviceKeyFobs;

    /**
     * Reuses CameraDeviceResponse, so each onboard entry carries the same camera fields and the
     * DeviceResponse base.
     */
    @SerializedName("onboardDevices")
    private List<CameraDeviceResponse> onboardDevices;

    public final SystemStateResponse getSystemStateResponse() {
        return this.systemStateResponse;
    }

    public final List<CameraDeviceResponse> getOnboardDevices() {
        return this.onboardDevices;
    }

    public final AutomationDevicesResponse getAutomationDevicesResponse() {
        return this.automationDevicesResponse;
    }

    public final List<KeyfobResponse> getDeviceKeyFobs() {
        return this.deviceKeyFobs;
    }

    public final List<PartitionResponse> getDevicePartitions() {
        return this.devicePartitions;
    }

    public final SystemConfigResponse getSystemConfigResponse() {
        return this.systemConfigResponse;
    }

    /**
     * Like the other list getters, this returns null when the JSON omitted the key, so callers
     * must check before iterating.
     */
    public final List<SensorResponse> getDeviceSensors() {
        return this.deviceSensors;
    }
}
