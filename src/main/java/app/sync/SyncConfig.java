package app.sync;

import android.content.Context;

import com.honeywell.android.lyric.R;

import app.analytics.device.DeviceTypeName;
import app.context.AppContext;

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

    /**
     * The details text of the device screen: kind, version, manufacturer, product and security,
     * with "not available" for each one the device did not report.
     */
    public String describe() {
        Context context = AppContext.instance.getContext();
        String notAvailable = context.getString(R.string.zwave_device_detail_not_available);
        // the device reports its security state as a "true"/"false" string
        String security = deviceSecurity != null && "false".equalsIgnoreCase(deviceSecurity)
                ? context.getString(R.string.controller_unsecured)
                : context.getString(R.string.controller_secured);
        return context.getString(R.string.zwave_device_details,
                getTypeName(),
                version == null ? notAvailable : version,
                manufacturerName == null ? notAvailable : manufacturerName,
                productType == null ? notAvailable : productType,
                security);
    }
}
