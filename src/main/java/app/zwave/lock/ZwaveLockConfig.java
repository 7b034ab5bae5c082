/*
 * Configuration record for a Z-Wave lock. It passes all the node, manufacturer and security fields
 * to SyncConfig and adds only the lock type. It reports a fixed type name, "Lock", and takes its
 * category text from DeviceTypeName.ZWAVE_LOCK. toString prints every field for logs.
 */
package app.zwave.lock;

import app.analytics.device.DeviceTypeName;
import app.sync.SyncConfig;

import connection.WifiSecurityMode;

import devicelock.DeviceLockType;

final public class ZwaveLockConfig extends SyncConfig {

    public ZwaveLockConfig(DeviceLockType lockType, String nodeId, String nodeDescription, String automationDeviceType,
                           String manufacturerName, String automationDeviceSubType, String manufacturerId,
                           String productId, String productType, String routerCapability, String associationState,
                           String deviceSecurity, String specificType, WifiSecurityMode securityMode,
                           String version, String homeId) {

        // Most parameters are Strings passed by position, so two swapped arguments still compile.
        // The order here must match the SyncConfig constructor exactly.
        super(nodeId, nodeDescription, automationDeviceType, manufacturerName,
                automationDeviceSubType, manufacturerId, productId, productType, routerCapability,
                associationState, deviceSecurity, specificType, securityMode,
                version, homeId);
        // lockType is the only state this subclass adds; every other field lives in SyncConfig.
        this.lockType = lockType;
    }

    final public DeviceLockType lockType;

    @Override
    public String getTypeName() {
        // The name is the same for every lock type.
        return "Lock";
    }

    @Override
    public String getDeviceCategory() {
        // The category comes from ZWAVE_LOCK's toString(), so changing that value changes what
        // this method returns.
        return DeviceTypeName.ZWAVE_LOCK.toString();
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lockType and securityMode are not. A null
        // String field prints as 'null'.
        return "ZwaveLockConfig{" +
                "nodeId='" + nodeId + '\'' +
                ", nodeDescription='" + nodeDescription + '\'' +
                ", automationDeviceType='" + automationDeviceType + '\'' +
                ", manufacturerName='" + manufacturerName + '\'' +
                ", automationDeviceSubType='" + automationDeviceSubType + '\'' +
                ", lockType=" + lockType +
                ", manufacturerId='" + manufacturerId + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", routerCapability='" + routerCapability + '\'' +
                ", associationState='" + associationState + '\'' +
                ", deviceSecurity='" + deviceSecurity + '\'' +
                ", specificType='" + specificType + '\'' +
                ", securityMode=" + securityMode +
                ", version='" + version + '\'' +
                ", homeId='" + homeId + '\'' +
                '}';
    }
}
