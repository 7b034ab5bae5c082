package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import connection.WifiSecurityMode;

import x8.c_2;

/**
 * Same fields as ZwaveUnknownConfigResponse, and the lock config without lockType. The classes
 * share no base type, so a change must be made in each one.
 */
public class ZwaveThermostatConfigResponse {

    @c_2("associationState")
    private String associationState;
    @c_2("automationDeviceSubType")
    private String automationDeviceSubType;
    @c_2("automationDeviceType")
    private String automationDeviceType;
    @c_2("deviceSecurity")
    private String deviceSecurity;
    @c_2("homeId")
    private String homeId;
    @c_2("manufacturerId")
    private String manufacturerId;
    @c_2("manufacturerName")
    private String manufacturerName;
    @c_2("nodeDescription")
    private String nodeDescription;
    @c_2("nodeId")
    private String nodeId;
    @c_2("productId")
    private String productId;
    @c_2("productType")
    private String productType;
    @c_2("routerCapability")
    private String routerCapability;
    /**
     * securityMode is the only non-String field. It is typed WifiSecurityMode, as in the lock,
     * switch and unknown configs.
     */
    @c_2("securityMode")
    private WifiSecurityMode securityMode;
    @c_2("specificType")
    private String specificType;
    @c_2("version")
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
    public final String getVersion() {
        return version;
    }
}
