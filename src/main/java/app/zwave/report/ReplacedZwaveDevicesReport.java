/*
 * Builds and sends the replaced Z-Wave devices event for the device currently held in ZwaveModel.
 * updateSuperProperties resets manufacturer, product type and screen type to the not-applicable
 * text. reportDeviceInfo looks up the device's state manager in DeviceRegistry, finds the device,
 * overwrites those properties from its config and the caller's flag, and sends them. Nothing is
 * sent when the manager or the device is not found.
 */
package app.zwave.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.event.rebate.CommonResponse;
import logging.Logger2;
import app.sync.SyncRecord;
import zwave.flow.ZwaveModel;

public final class ReplacedZwaveDevicesReport extends AmplitudeEventBase {
    public static final ReplacedZwaveDevicesReport INSTANCE = new ReplacedZwaveDevicesReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.REPLACED_ZWAVE_DEVICES;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(DeviceIdentityKey.MANUFACTURER_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceIdentityKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceIdentityKey.PRODUCT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void reportDeviceInfo(final boolean fromZwave) {
        // Both lookups read the shared ZwaveModel instance, so its deviceId, zwaveDeviceId and
        // zwaveDeviceType must be set before this call; the registry entry is cast, so it must be
        // a DeviceStateManager.
        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId);

        if (deviceStateManager != null) {
            SyncRecord device = deviceStateManager.findDevice(ZwaveModel.INSTANCE.zwaveDeviceId, ZwaveModel.INSTANCE.zwaveDeviceType);

            if (device != null) {
                String deviceType = device.getDeviceName();
                String deviceVendor = device.card.getValue();

                // The device name and the card value are passed on as type and vendor.
                INSTANCE.putDeviceInfo(deviceType, deviceVendor);

                try {
                    String manufacturer = device.getConfig().manufacturerName;
                    // A null manufacturer or product type leaves the earlier value, by default the
                    // not-applicable text.
                    if (manufacturer != null) {
                        INSTANCE.userProperties.put(DeviceIdentityKey.MANUFACTURER_NAME.toString(), manufacturer);
                    }

                    String productType = device.getConfig().productType;
                    if (productType != null) {
                        INSTANCE.userProperties.put(DeviceIdentityKey.PRODUCT_TYPE.toString(), productType);
                    }

                    // For example, fromZwave true gives "Z-Wave Settings" and false gives "DAS
                    // Z-Wave Settings".
                    INSTANCE.userProperties.put(DeviceIdentityKey.SCREEN_TYPE.toString(), fromZwave ?
                            ZwaveSettingOrigin.FROM_ZWAVE.toString() :
                            ZwaveSettingOrigin.FROM_DAS_SETTING.toString());
                } catch (JSONException e) {
                    Logger2.logError("toJson():" + e.getMessage(), e);
                }

                // Sent even after a logged JSON failure, with whatever properties were set before
                // it.
                INSTANCE.trackEventWithProperties(INSTANCE.userProperties);
            }
        }
    }
}
