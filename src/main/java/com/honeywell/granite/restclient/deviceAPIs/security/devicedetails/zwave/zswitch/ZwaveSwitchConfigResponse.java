/*
 * Gson fills this from the configurations object nested in ZwaveSwitchResponse. It holds the
 * fifteen keys shared with the lock, thermostat and unknown config classes, plus switchType and
 * switchSubType. Those two and securityMode are its only typed fields. Fields are private and read
 * through final getters, so a parsed instance is read-only to callers.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch;

import connection.WifiSecurityMode;

import app.control.ValveType;
import app.control.OutputControlType;

import com.google.gson.annotations.SerializedName;

public class ZwaveSwitchConfigResponse {

    /**
     * Gson matches JSON keys through these annotation strings. The Java field names can change
     * freely, but the strings must match the keys exactly.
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
    @SerializedName("manufacturerId")
    private String manufacturerId;
    @SerializedName("manufacturerName")
    private String manufacturerName;
    @SerializedName("nodeDescription")
    private String nodeDescription;
    /**
     * nodeId, productId and the other identifiers are raw strings, and nothing here checks their
     * format.
     */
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
    /**
     * switchSubType is read as ValveType and switchType as OutputControlType; either is null when
     * its key is absent.
     */
    @SerializedName("switchSubType")
    private ValveType switchSubType;
    @SerializedName("switchType")
    private OutputControlType switchType;
    @SerializedName("version")
    private String version;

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
    /**
     * Getters hand back exactly what Gson stored, null included, so callers must handle absent
     * values themselves.
     */
    public final ValveType getSwitchSubType() {
        return switchSubType;
    }
    public final OutputControlType getSwitchType() {
        return switchType;
    }
    public final String getVersion() {
        return version;
    }
}
