/*
 * Gson fills this from the configurations object nested in ZwaveUnknownResponse. It has the same
 * fifteen keys and types as the thermostat configuration, so the two can be mapped field for
 * field. Every field is private and exposed through a final getter, and nothing is computed or
 * defaulted. securityMode is the single typed field, read as WifiSecurityMode.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown;

import connection.WifiSecurityMode;

import com.google.gson.annotations.SerializedName;

public class ZwaveUnknownConfigResponse {

    /**
     * Keys come from the SerializedName strings. Gson ignores JSON keys not listed here, and a
     * listed key that is absent leaves its field null.
     */
    @SerializedName("associationState")
    private String associationState;
    @SerializedName("automationDeviceSubType")
    private String automationDeviceSubType;
    @SerializedName("automationDeviceType")
    private String automationDeviceType;
    @SerializedName("deviceSecurity")
    private String deviceSecurity;
    /**
     * homeId and nodeId stay as the raw strings sent, with no format check.
     */
    @SerializedName("homeId")
    private String homeId;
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
     * Null when the securityMode key was absent; otherwise how the value is read depends on the
     * WifiSecurityMode type.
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
