/*
 * Describes a device as decoded by Gson from a response, with a getter and setter for each field.
 * The class is left open so CaspianDeviceResponse can add its own fields, while every accessor is
 * final and cannot be overridden. Keys that differ from field names, including dotted and reserved
 * ones, are bound through @SerializedName.
 */
package com.solnetro.granite.restclient.titan.devices.response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.device.model.DeviceClass;
import app.device.model.DeviceType;
import app.device.model.Identifier;

import com.google.gson.annotations.SerializedName;

public class TitanDeviceResponse extends EmptyResponse {

    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds, such as a map, list,
     * string or number.
     */
    @SerializedName("customInfo")
    private Object customInfo;

    /**
     * The key id lands in deviceId as a string.
     */
    @SerializedName("id")
    private String deviceId;

    @SerializedName("name")
    private String deviceName;

    /**
     * Kept as the raw string, with no date parsing here.
     */
    @SerializedName("createdDate")
    private String createdDate;

    /**
     * Both variant and type decode into DeviceType.
     */
    @SerializedName("variant")
    private DeviceType variantType;

    /**
     * The annotation is what lets the key class, a Java keyword, bind to a field.
     */
    @SerializedName("class")
    private DeviceClass deviceClass;

    @SerializedName("type")
    private DeviceType deviceType;

    /**
     * Primitive int, so an absent or null key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("managedAreaId")
    private int managedAreaId;

    @SerializedName("parentDeviceId")
    private int parentDeviceId;

    @SerializedName("registrationStatus")
    private String registrationStatus;

    /**
     * The accessors for this field are isBridged and setBridged, unlike the get prefix used for
     * the other booleans.
     */
    @SerializedName("isBridged")
    private boolean isBridged;

    @SerializedName("identifier")
    private Identifier identifier;

    /**
     * Dotted keys are matched as single literal names, not as paths into nested objects, and an
     * absent key reads as false.
     */
    @SerializedName("homes.p.online")
    private boolean online;

    @SerializedName("homes.p.service")
    private DeviceService service;

    /**
     * The JSON key differs from the field name, so renaming the field or its accessors does not
     * change what is read.
     */
    @SerializedName("drateMexRequested")
    private boolean proDataConsentRequested;

    @SerializedName("homes.p.upgrading")
    private boolean upgrading;

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final Object getCustomInfo() {
        return this.customInfo;
    }

    public final DeviceClass getDeviceClass() {
        return this.deviceClass;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final Identifier getIdentifier() {
        return this.identifier;
    }

    public final int getManagedAreaId() {
        return this.managedAreaId;
    }

    public final boolean getOnline() {
        return this.online;
    }

    public final int getParentDeviceId() {
        return this.parentDeviceId;
    }

    public final boolean getProDataConsentRequested() {
        return this.proDataConsentRequested;
    }

    public final String getRegistrationStatus() {
        return this.registrationStatus;
    }

    /**
     * Returns null when the key homes.p.service is absent, so callers check before calling
     * getMMode.
     */
    public final DeviceService getService() {
        return this.service;
    }

    public final boolean getUpgrading() {
        return this.upgrading;
    }

    public final DeviceType getVariantType() {
        return this.variantType;
    }

    public final boolean isBridged() {
        return this.isBridged;
    }

    public final void setBridged(boolean isBridged) {
        this.isBridged = isBridged;
    }

    public final void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public final void setCustomInfo(Object customInfo) {
        this.customInfo = customInfo;
    }

    public final void setDeviceClass(DeviceClass deviceClass) {
        this.deviceClass = deviceClass;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public final void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public final void setManagedAreaId(int managedAreaId) {
        this.managedAreaId = managedAreaId;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setParentDeviceId(int parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public final void setProDataConsentRequested(boolean proDataConsentRequested) {
        this.proDataConsentRequested = proDataConsentRequested;
    }

    public final void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public final void setService(DeviceService service) {
        this.service = service;
    }

    public final void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public final void setVariantType(DeviceType variantType) {
        this.variantType = variantType;
    }
}
