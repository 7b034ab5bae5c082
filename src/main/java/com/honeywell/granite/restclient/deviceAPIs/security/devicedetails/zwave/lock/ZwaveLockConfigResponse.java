/*
 * Gson fills this from the configurations object that ZwaveLockResponse nests, and callers reach
 * it only through final getters, since every field is private and there are no setters. Fourteen
 * of its sixteen values stay raw strings, while lockType and securityMode are read into
 * DeviceLockType and WifiSecurityMode. The thermostat, unknown and switch config classes repeat
 * these keys except lockType, so a renamed key has to be updated in each of them.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock;

import connection.WifiSecurityMode;

import devicelock.DeviceLockType;

import com.google.gson.annotations.SerializedName;

public class ZwaveLockConfigResponse {

    /**
     * Each field is matched by its SerializedName string, not its Java name. Renaming a field does
     * no harm, but editing the string changes which JSON key is read.
     */
    @SerializedName("associationState")
    private String associationState;
    @SerializedName("automationDeviceSubType")
    private String automationDeviceSubType;
    @SerializedName("automationDeviceType")
    private String automationDeviceType;
    @SerializedName("deviceSecurity")
    private String deviceSecurity;
    @SerializedName("homeId")
    private String homeId;
    /**
     * An absent lockType key leaves this null; how an unrecognised value is read depends on how
     * DeviceLockType is defined.
     */
    @SerializedName("lockType")
    private DeviceLockType lockType;
    /**
     * manufacturerId, productId and the other identifiers are kept as text, so no numeric parsing
     * or range check happens here.
     */
    @SerializedName("manufacturerId")
    private String manufacturerId;
    @SerializedName("manufacturerName")
    private String manufacturerName;
    @SerializedName("nodeDescription")
    private String nodeDescription;
    @SerializedName("nodeId")
    private String nodeId;
    @SerializedName("productId")
    private String productId;
    @SerializedName("productType")
    private String productType;
    @SerializedName("routerCapability")
    private String routerCapability;
    @SerializedName("securityMode")
    private WifiSecurityMode securityMode;
    @SerializedName("specificType")
    private String specificType;
    @SerializedName("version")
    private String version;

    /**
     * No getter supplies a default, so any key absent from the JSON comes back as null.
     */
    public final String getAssociationState() {
        return associationState;
    }
    public final String getAutomationDeviceSubType() {
        return automationDeviceSubType;
    }
    public final String getAutomationDeviceType() {
        return automationDeviceType;
    }
    public final String getDeviceSecurity() {
        return deviceSecurity;
    }
    public final String getHomeId() {
        return homeId;
    }
    public final DeviceLockType getLockType() {
        return lockType;
    }
    public final String getManufacturerId() {
        return manufacturerId;
    }
    public final String getManufacturerName() {
        return manufacturerName;
    }
    public final String getNodeDescription() {
        return nodeDescription;
    }
    public final String getNodeId() {
        return nodeId;
    }
    public final String getProductId() {
        return productId;
    }
    public final String getProductType() {
        return productType;
    }
    public final String getRouterCapability() {
        return routerCapability;
    }
    public final WifiSecurityMode getSecurityMode() {
        return securityMode;
    }
    public final String getSpecificType() {
        return specificType;
    }
    public final String getVersion() {
        return version;
    }
}
