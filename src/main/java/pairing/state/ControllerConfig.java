/*
 * Holds the description of one Z-Wave controller as strings, plus a security mode and a controller
 * role. The constructor copies each argument into its field and replaces a null role with
 * ControllerRole.SucSis. toString renders every field under the label ZwaveControllerConfig.
 */
package pairing.state;

import connection.ControllerRole;
import connection.WifiSecurityMode;

public final class ControllerConfig {
    public final String deviceSecurity;
    public final String specificType;
    public final String nodeId;
    public final String routerCapability;
    public final String associationState;
    public final String nodeDescription;
    public final String automationDeviceType;
    public final String automationDeviceSubType;
    public final String manufacturerName;
    public final String manufacturerId;
    public final String productId;
    public final String productType;
    /**
     * Not final, unlike the string fields, so it can be reassigned after construction.
     */
    public WifiSecurityMode securityMode;
    public final String version;
    public final String homeId;
    /**
     * Not final; the constructor guarantees it is non-null at creation, but a later assignment can
     * still change it.
     */
    public ControllerRole controllerType;

    /**
     * Parameter order differs from field order: routerCapability, associationState, deviceSecurity
     * and specificType follow productType, so callers must match this positional order.
     */
    public ControllerConfig(String nodeId, String nodeDescription, String automationDeviceType, String automationDeviceSubType, String manufacturerName, String manufacturerId, String productId, String productType, String routerCapability, String associationState, String deviceSecurity, String specificType, WifiSecurityMode securityMode, String version, String homeId, ControllerRole controllerType) {
        this.nodeId = nodeId;
        this.nodeDescription = nodeDescription;
        this.automationDeviceType = automationDeviceType;
        this.automationDeviceSubType = automationDeviceSubType;
        this.manufacturerName = manufacturerName;
        this.manufacturerId = manufacturerId;
        this.productId = productId;
        this.productType = productType;
        this.routerCapability = routerCapability;
        this.deviceSecurity = deviceSecurity;
        this.associationState = associationState;
        this.specificType = specificType;
        this.securityMode = securityMode;
        this.version = version;
        this.homeId = homeId;
        this.securityMode = securityMode;
        this.controllerType = controllerType;
        // A null role falls back to SucSis, so toString prints a role rather than null unless the
        // field is later set to null.
        if (controllerType == null) {
            this.controllerType = ControllerRole.SucSis;
        }
    }

    @Override
    public final String toString() {
        // String fields are printed in single quotes and the two enum fields without them, for
        // example nodeId='5' but securityMode=X.
        return "ZwaveControllerConfig{nodeId='" + this.nodeId + "', nodeDescription='" + this.nodeDescription + "', automationDeviceType='" + this.automationDeviceType + "', automationDeviceSubType='" + this.automationDeviceSubType + "', manufacturerName='" + this.manufacturerName + "', manufacturerId='" + this.manufacturerId + "', productId='" + this.productId + "', productType='" + this.productType + "', routerCapability='" + this.routerCapability + "', associationState='" + this.associationState + "', deviceSecurity='" + this.deviceSecurity + "', specificType='" + this.specificType + "', securityMode=" + this.securityMode + ", version='" + this.version + "', homeId='" + this.homeId + "', controllerType=" + this.controllerType + '}';
    }
}
