/*
 * Holds the configuration for two kinds of Z-Wave device in one class, chosen by variant. Variant
 * 0 is a secondary controller built from a controller role. Variant 1 is a switch built from an
 * output control type and a valve type. The shared identity and capability fields go to the
 * sync-config base. getTypeName, getDeviceType, buildDetailsText and toString all branch on
 * variant and cast deviceType and subType back to the types that branch expects. Any variant other
 * than 0 is therefore handled as a switch.
 */
package app.zwave.model;

import android.content.Context;

import app.analytics.device.DeviceTypeName;
import app.context.AppContext;
import app.control.OutputControlType;
import app.control.ValveType;
import util.Hashing;
import app.sync.SyncConfig;

import com.honeywell.android.lyric.R;

import connection.ControllerRole;
import connection.WifiSecurityMode;

public final class ZWaveDeviceConfig extends SyncConfig {
    /**
     * Set to 0 by the controller constructor and 1 by the switch constructor, and never changed
     * afterwards.
     */
    public final int variant;

    /**
     * Holds the valve type for switches and stays null for controllers unless assigned later,
     * since the field is not final. toString's controller branch casts it to String.
     */
    public Object subType;
    /**
     * Holds a ControllerRole when variant is 0 and an OutputControlType when it is 1. The casts in
     * every method rely on this pairing.
     */
    public final Enum deviceType;

    /**
     * Builds a secondary controller: variant 0, the role kept as deviceType, and subType left
     * null.
     */
    public ZWaveDeviceConfig(String nodeId, String nodeDescription, String automationDeviceType, String automationDeviceSubType, String manufacturerName, String manufacturerId, String productId, String productType, String routerCapability, String associationState, String deviceSecurity, String specificType, WifiSecurityMode securityMode, String version, String homeId, ControllerRole controllerRole) {
        // the fourth and fifth values reach the base class in swapped order
        super(nodeId, nodeDescription, automationDeviceType, manufacturerName, automationDeviceSubType, manufacturerId, productId, productType, routerCapability, associationState, deviceSecurity, specificType, securityMode, version, homeId);
        variant = 0;
        deviceType = controllerRole;
    }

    /**
     * Builds a switch. Here manufacturerName comes before automationDeviceSubType, the same order
     * as the base class, while the controller constructor takes them the other way round. Callers
     * of the two constructors must order these arguments differently.
     */
    public ZWaveDeviceConfig(OutputControlType outputControlType, ValveType valveType, String nodeId, String nodeDescription, String automationDeviceType, String manufacturerName, String automationDeviceSubType, String manufacturerId, String productId, String productType, String routerCapability, String associationState, String deviceSecurity, String specificType, WifiSecurityMode securityMode, String version, String homeId) {
        super(nodeId, nodeDescription, automationDeviceType, manufacturerName, automationDeviceSubType, manufacturerId, productId, productType, routerCapability, associationState, deviceSecurity, specificType, securityMode, version, homeId);
        variant = 1;
        deviceType = outputControlType;
        subType = valveType;
    }


    @Override
    public String getTypeName() {
        // Controllers always return the same fixed name. For switches, Toggle gives "Water Valve"
        // when the valve type's name equals WaterValve ignoring case, otherwise "Toggle", and
        // Dimmer gives "Dimmer". Any other control type leaves the builder empty, so the result is
        // an empty string.
        switch (variant) {
            case 0:
                return "Secondary Controller";
            default:
                final StringBuilder sb = new StringBuilder();
                switch (((OutputControlType) deviceType)) {
                    case Toggle:
                        if (((ValveType) subType).name().equalsIgnoreCase("WaterValve")) {
                            sb.append("Water Valve");
                        } else {
                            sb.append("Toggle");
                        }
                        break;
                    case Dimmer:
                        sb.append("Dimmer");
                        break;
                }
                return sb.toString();
        }
    }

    @Override
    public String getDeviceType() {
        // Maps the device to an analytics device-type name. Controllers get the
        // secondary-controller name. Switches map Toggle to water valve or toggle using the same
        // WaterValve test as getTypeName, and Dimmer to dimmer. Default and any unlisted control
        // type both fall back to the generic ZWAVE name, so unlike getTypeName this never yields
        // an empty string for a switch.
        switch (variant) {
            case 0:
                return DeviceTypeName.ZWAVE_SECONDARY_CONTROLLER.toString();
            default:
                String label;
                switch (((OutputControlType) deviceType)) {
                    case Toggle:
                        if ("WaterValve".equalsIgnoreCase(((ValveType) subType).name())) {
                            label = DeviceTypeName.ZWAVE_WATER_VALVE.toString();
                        } else {
                            label = DeviceTypeName.ZWAVE_TOGGLE.toString();
                        }
                        break;
                    case Dimmer:
                        label = DeviceTypeName.ZWAVE_DIMMER.toString();
                        break;
                    case Default:
                        label = DeviceTypeName.ZWAVE.toString();
                        break;
                    default:
                        label = DeviceTypeName.ZWAVE.toString();
                        break;
                }
                return label;
        }
    }

    /**
     * Builds the localized details text from the app context's resources, using the fields of
     * whichever variant this is. A null node id, manufacturer name or product type is replaced by
     * the not-available string in both branches. Controllers get a second line naming the
     * controller type; switches get no second line.
     */
    public String buildDetailsText() {
        final AppContext instance = AppContext.INSTANCE;
        final int variant = this.variant;
        final Enum deviceType = this.deviceType;
        final String productType = this.productType;
        final String manufacturerName = this.manufacturerName;
        final String deviceSecurity = this.deviceSecurity;
        final String nodeId = this.nodeId;
        String nodeIdText;
        switch (variant) {
            case 0://Z_WAVE_SECONDARY_CONTROLLER
                final Context context = instance.getContext();
                if (nodeId == null) {
                    nodeIdText = context.getString(R.string.zwave_device_detail_not_available);
                } else {
                    nodeIdText = nodeId;
                }
                String securityText;
                // The device counts as secured unless deviceSecurity equals "false" ignoring case.
                // Null, "FALSE " with a trailing space, or "no" all count as secured.
                if (deviceSecurity == null || !"false".equalsIgnoreCase(deviceSecurity)) {
                    securityText = context.getString(R.string.controller_secured);
                } else {
                    securityText = context.getString(R.string.controller_unsecured);
                }
                final StringBuilder sb = new StringBuilder();
                // zwave_device_details takes five arguments in this order: device kind, node id,
                // manufacturer, product type and security text. The switch branch fills the same
                // five slots.
                sb.append(context.getString(R.string.zwave_device_details, new Object[] { context.getString(R.string.zwave_device_controller), nodeIdText, manufacturerName == null ? context.getString(R.string.zwave_device_detail_not_available) : manufacturerName, productType == null ? context.getString(R.string.zwave_device_detail_not_available) : productType, securityText }));
                final Object[] controllerTypeArgs = new Object[1];
                // The role SucSis is shown as "SUC SIS" and any other role as its enum name; a
                // null role shows the not-available string.
                controllerTypeArgs[0] = ((deviceType != null) ? ((ControllerRole.SucSis == deviceType) ? "SUC SIS" : ((ControllerRole) deviceType).name()) : context.getString(R.string.zwave_device_detail_not_available));
                sb.append(context.getString(R.string.zwave_device_controller_type, controllerTypeArgs));
                return sb.toString();
            default:
                String switchNodeIdText;
                if (nodeId == null) {
                    switchNodeIdText = instance.getContext().getString(R.string.zwave_device_detail_not_available);
                } else {
                    switchNodeIdText = nodeId;
                }
                String switchSecurityText;
                if (deviceSecurity == null || !"false".equalsIgnoreCase(deviceSecurity)) {
                    switchSecurityText = instance.getContext().getString(R.string.controller_secured);
                } else {
                    switchSecurityText = instance.getContext().getString(R.string.controller_unsecured);
                }
                final Context detailsContext = instance.getContext();
                final Object[] detailsArgs = new Object[5];
                // The switch kind label starts as the plain switch text, which is all that is used
                // when deviceType is null. A type whose name matches the toggle subtype resource
                // gets the binary-switch text in parentheses. Any other type has the enum's string
                // appended in parentheses, with no space before the bracket: with a label of
                // "Switch", a Dimmer gives "Switch(Dimmer)".
                String switchLabel = instance.getContext().getString(R.string.zwave_device_switch);
                final OutputControlType switchType = (OutputControlType) deviceType;
                if (switchType != null) {
                    // The enum name is compared with a localized resource string. The Toggle case
                    // is only matched while that string equals the enum name ignoring case.
                    if (switchType.name().equalsIgnoreCase(instance.getContext().getString(R.string.zwave_switch_subtype_toggle))) {
                        final StringBuilder labelBuilder = Hashing.newBuilder(switchLabel, "(");
                        labelBuilder.append(instance.getContext().getString(R.string.zwave_switch_binary));
                        labelBuilder.append(")");
                        switchLabel = labelBuilder.toString();
                    } else {
                        switchLabel = switchLabel + "(" + deviceType + ")";
                    }
                }
                detailsArgs[0] = switchLabel;
                detailsArgs[1] = switchNodeIdText;
                String manufacturerText;
                if (manufacturerName == null) {
                    manufacturerText = instance.getContext().getString(R.string.zwave_device_detail_not_available);
                } else {
                    manufacturerText = manufacturerName;
                }
                detailsArgs[2] = manufacturerText;
                String productTypeText;
                if (productType == null) {
                    productTypeText = instance.getContext().getString(R.string.zwave_device_detail_not_available);
                } else {
                    productTypeText = productType;
                }
                detailsArgs[3] = productTypeText;
                detailsArgs[4] = switchSecurityText;
                // This result has no controller-type line, unlike the controller branch.
                return detailsContext.getString(R.string.zwave_device_details, detailsArgs);
        }
    }

    @Override
    public String toString() {
        final String homeId = this.homeId;
        final String version = this.version;
        final WifiSecurityMode securityMode = this.securityMode;
        final int variant = this.variant;
        final String specificType = this.specificType;
        final String deviceSecurity = this.deviceSecurity;
        final String associationState = this.associationState;
        final String routerCapability = this.routerCapability;
        final String productType = this.productType;
        final String productId = this.productId;
        final Enum deviceType = this.deviceType;
        final String manufacturerId = this.manufacturerId;
        final String automationDeviceSubType = this.automationDeviceSubType;
        final String manufacturerName = this.manufacturerName;
        final String automationDeviceType = this.automationDeviceType;
        final String nodeDescription = this.nodeDescription;
        final String nodeId = this.nodeId;
        switch (variant) {
            case 0://Z_WAVE_SECONDARY_CONTROLLER
                final StringBuilder sb = new StringBuilder();
                sb.append("ZwaveSecondaryControllerConfig{nodeId='");
                sb.append(nodeId);
                sb.append('\'');
                sb.append(", nodeDescription='");
                sb.append(nodeDescription);
                sb.append('\'');
                sb.append(", automationDeviceType='");
                sb.append(automationDeviceType);
                sb.append('\'');
                sb.append(", manufacturerName='");
                sb.append(manufacturerName);
                sb.append('\'');
                sb.append(", automationDeviceSubType='");
                sb.append(automationDeviceSubType);
                sb.append('\'');
                sb.append(", manufacturerId='");
                sb.append(manufacturerId);
                sb.append('\'');
                sb.append(", controllerType=");
                sb.append((ControllerRole) deviceType);
                sb.append(", productId='");
                sb.append(productId);
                sb.append('\'');
                sb.append(", productType='");
                sb.append(productType);
                sb.append('\'');
                sb.append(", routerCapability='");
                sb.append(routerCapability);
                sb.append('\'');
                sb.append(", associationState='");
                sb.append(associationState);
                sb.append('\'');
                sb.append(", deviceSecurity='");
                sb.append(deviceSecurity);
                sb.append('\'');
                sb.append(", specificType='");
                sb.append(specificType);
                sb.append('\'');
                sb.append(", securityMode=");
                sb.append(securityMode);
                sb.append(", version='");
                sb.append(version);
                sb.append('\'');
                sb.append(", homeId='");
                sb.append(homeId);
                sb.append('\'');
                sb.append(", mAuthorizationKey=");
                sb.append((String) subType);
                sb.append('\'');
                sb.append('}');
                return sb.toString();
            default:
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("ZwaveSwitchConfig{nodeId='");
                sb2.append(nodeId);
                sb2.append('\'');
                sb2.append(", nodeDescription='");
                sb2.append(nodeDescription);
                sb2.append('\'');
                sb2.append(", automationDeviceType='");
                sb2.append(automationDeviceType);
                sb2.append('\'');
                sb2.append(", manufacturerName='");
                sb2.append(manufacturerName);
                sb2.append('\'');
                sb2.append(", automationDeviceSubType='");
                sb2.append(automationDeviceSubType);
                sb2.append('\'');
                sb2.append(", manufacturerId='");
                sb2.append(manufacturerId);
                sb2.append('\'');
                sb2.append(", productId='");
                sb2.append(productId);
                sb2.append('\'');
                sb2.append(", productType='");
                sb2.append(productType);
                sb2.append('\'');
                sb2.append(", routerCapability='");
                sb2.append(routerCapability);
                sb2.append('\'');
                sb2.append(", switchType=");
                sb2.append((OutputControlType) deviceType);
                sb2.append(", associationState='");
                sb2.append(associationState);
                sb2.append('\'');
                sb2.append(", switchSubType=");
                sb2.append((ValveType) subType);
                sb2.append(", deviceSecurity='");
                sb2.append(deviceSecurity);
                sb2.append('\'');
                sb2.append(", specificType='");
                sb2.append(specificType);
                sb2.append('\'');
                sb2.append(", securityMode=");
                sb2.append(securityMode);
                sb2.append(", version='");
                sb2.append(version);
                sb2.append('\'');
                sb2.append(", homeId='");
                sb2.append(homeId);
                sb2.append('\'');
                sb2.append('}');
                return sb2.toString();
        }
    }
}
