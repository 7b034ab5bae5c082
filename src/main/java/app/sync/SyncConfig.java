package app.sync;

import app.analytics.device.DeviceTypeName;

import connection.WifiSecurityMode;

/**
 * Node and product details that a Z-Wave device reports, shared by every kind of Z-Wave device
 * configuration (switch, lock, thermostat, controller).
 */
public abstract class SyncConfig {
    public final String nodeId;
    public final String nodeDescription;
    public final String automationDeviceType;
    public final String manufacturerName;
    public final String automationDeviceSubType;
    public final String manufacturerId;
    public final String productId;
    public final String productType;
    public final String routerCapability;
    public final String associationState;
    public final String deviceSecurity;
    public final String specificType;
    public final WifiSecurityMode securityMode;
    public final String version;
    public final String homeId;
    /**
     * Key a controller is paired with; set after construction when the panel reports one.
     */
    public String authorizationKey;

    protected SyncConfig(String nodeId, String nodeDescription, String automationDeviceType, String manufacturerName,
            String automationDeviceSubType, String manufacturerId, String productId, String productType,
            String routerCapability, String associationState, String deviceSecurity, String specificType,
            WifiSecurityMode securityMode, String version, String homeId) {
        this.nodeId = nodeId;
        this.nodeDescription = nodeDescription;
        this.automationDeviceType = automationDeviceType;
        this.manufacturerName = manufacturerName;
        this.automationDeviceSubType = automationDeviceSubType;
        this.manufacturerId = manufacturerId;
        this.productId = productId;
        this.productType = productType;
        this.routerCapability = routerCapability;
        this.associationState = associationState;
        this.deviceSecurity = deviceSecurity;
        this.specificType = specificType;
        this.securityMode = securityMode;
        this.version = version;
        this.homeId = homeId;
    }

    /**
     * Short name of the kind of device, e.g. "Lock".
     */
    public abstract String getTypeName();

    /**
     * The analytics name of the device kind (a DeviceTypeName text). Each kind overrides one of
     * getDeviceType, getAutomationType and getDeviceCategory.
     */
    public String getDeviceType() {
        return getAutomationType();
    }

    public String getAutomationType() {
        return getDeviceCategory();
    }

    public String getDeviceCategory() {
        return DeviceTypeName.ZWAVE.toString();
    }
}
