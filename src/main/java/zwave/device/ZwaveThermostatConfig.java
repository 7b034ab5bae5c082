/*
 * Z-Wave device configuration that passes all identifying and security fields to SyncConfig and
 * keeps one extra integer, deviceType, which selects how the record is named and described. Type 0
 * is treated as a thermostat and every other value as unknown, consistently across the type name,
 * the automation type, the localised details text and the debug string. getDetails reads the
 * application context from AppContext.instance, so that context must be set before it is called.
 */
package zwave.device;

import android.content.Context;

import app.analytics.device.DeviceTypeName;
import app.context.AppContext;
import app.sync.SyncConfig;

import com.honeywell.android.lyric.R;

import connection.WifiSecurityMode;

public final class ZwaveThermostatConfig extends SyncConfig {

    /**
     * Only 0 is recognised; any other value, negatives included, falls to the unknown branch in
     * each switch below.
     */
    private final int deviceType;

    /**
     * All parameters except deviceType are forwarded unchanged and in order to SyncConfig; nothing
     * is validated here, so any of the strings may be null.
     */
    public ZwaveThermostatConfig(
            String nodeId,
            String nodeDescription,
            String automationDeviceType,
            String manufacturerName,
            String automationDeviceSubType,
            String manufacturerId,
            String productId,
            String productType,
            String routerCapability,
            String associationState,
            String deviceSecurity,
            String specificType,
            WifiSecurityMode securityMode,
            String version,
            String homeId,
            int deviceType
    ) {
        super(nodeId,
                nodeDescription,
                automationDeviceType,
                manufacturerName,
                automationDeviceSubType,
                manufacturerId,
                productId,
                productType,
                routerCapability,
                associationState,
                deviceSecurity,
                specificType,
                securityMode,
                version,
                homeId);
        this.deviceType = deviceType;
    }

    /**
     * Plain, non-localised label: type 0 gives "Thermostat" and type 5 gives "Unknown".
     */
    @Override
    public String getTypeName() {
        switch (deviceType) {
            case 0:
                return "Thermostat";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns the string form of a DeviceTypeName constant: ZWAVE_STAT for type 0 and
     * ZWAVE_UNKNOWN otherwise.
     */
    @Override
    public String getAutomationType() {
        switch (deviceType) {
            case 0:
                return DeviceTypeName.ZWAVE_STAT.toString();
            default:
                return DeviceTypeName.ZWAVE_UNKNOWN.toString();
        }
    }

    /**
     * Builds a localised summary by filling the zwave_device_details format with five arguments in
     * this order: type name, node id, manufacturer name, product type and security text.
     */
    public String getDetails() {
        Context context = AppContext.instance.getContext();
        int typeNameRes;
        switch (deviceType) {
            case 0:
                typeNameRes = R.string.zwave_device_thermostat;
                break;
            default:
                typeNameRes = R.string.zwave_device_unknown;
                break;
        }
        // A null node id, manufacturer name or product type is replaced by the shared
        // not-available string rather than printed as null.
        String nodeIdText = nodeId == null ? context.getString(R.string.zwave_device_detail_not_available) : nodeId;
        // Only an explicit "false" marks the device as unsecured
        String securityText = context.getString(deviceSecurity != null && "false".equalsIgnoreCase(deviceSecurity)
                ? R.string.controller_unsecured : R.string.controller_secured);
        // With deviceSecurity "FALSE" the last argument is the unsecured text; with null or "true"
        // it is the secured text.
        return context.getString(R.string.zwave_device_details,
                context.getString(typeNameRes), nodeIdText,
                manufacturerName == null ? context.getString(R.string.zwave_device_detail_not_available) : manufacturerName,
                productType == null ? context.getString(R.string.zwave_device_detail_not_available) : productType,
                securityText);
    }

    @Override
    public String toString() {
        // The two branches print the same fields and differ only in the prefix, so a change to the
        // field list must be made in both.
        switch (deviceType) {
            case 0:
                return "ZwaveThermostatConfig{" +
                        "nodeId='" + nodeId + '\'' +
                        ", nodeDescription='" + nodeDescription + '\'' +
                        ", automationDeviceType='" + automationDeviceType + '\'' +
                        ", manufacturerName='" + manufacturerName + '\'' +
                        ", automationDeviceSubType='" + automationDeviceSubType + '\'' +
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
            default:

                return "ZwaveUnknownDeviceConfig" + "{" +
                        "nodeId='" + nodeId + '\'' +
                        ", nodeDescription='" + nodeDescription + '\'' +
                        ", automationDeviceType='" + automationDeviceType + '\'' +
                        ", manufacturerName='" + manufacturerName + '\'' +
                        ", automationDeviceSubType='" + automationDeviceSubType + '\'' +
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
}
