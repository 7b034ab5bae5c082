/*
 * Gson fills this from the configurations object nested in ZwaveThermostatResponse; it carries the
 * same fifteen keys as the lock configuration minus lockType. All fields are private and reached
 * only through final getters, so callers cannot change a parsed instance. Only securityMode is
 * typed, as WifiSecurityMode, and the rest stay raw strings.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import connection.WifiSecurityMode;

import com.google.gson.annotations.SerializedName;

public class ZwaveThermostatConfigResponse {

    /**
     * The annotation strings, not the field names, decide which JSON keys are read. A misspelt
     * string does not fail the parse; it just leaves its field null.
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
     * manufacturerId, productId and nodeId are kept as text, so their values pass through without
     * numeric parsing or range checks.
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
     * Each getter returns the value exactly as Gson stored it, with nothing computed or defaulted.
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
    /**
     * Returns null when the securityMode key was absent from the JSON.
     */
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
