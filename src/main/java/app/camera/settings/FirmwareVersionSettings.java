/*
 * Analytics event that reports a device's firmware version under the viewed-device-config label.
 * updateSuperProperties resets the properties to the version key marked not applicable.
 * putFirmwareVersion then adds the device name and card value, writes the version cut from the
 * clip collection, and sends the event.
 */
package app.camera.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import clip.ClipCollection;
import deviceanalytics.DeviceEventType;
import text.StringUtils;

/**
 * Event properties for the firmware version of a device.
 */

public final class FirmwareVersionSettings extends AmplitudeEventBase {

    /**
     * Public singleton instance.
     */
    public static final FirmwareVersionSettings instance = new FirmwareVersionSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // This placeholder stays in place if putFirmwareVersion gets a null clip.
            userProperties.put(FirmwareVersionAttr.FIRMWARE_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.VIEWED_DEVICE_CONFIG;
    }

    /**
     * Put device and firmware version.
     * @param deviceClip device
     */
    public final void putFirmwareVersion(final ClipCollection deviceClip) {
        if (deviceClip != null) {
            // Writes through the shared instance, which is the same object when the method is
            // called on instance.
            instance.putDeviceInfo(deviceClip.getDeviceName(), deviceClip.card.getValue());

            // The version text comes from mClipDirectory; everything from the found index onward
            // is dropped.
            final String firmwareVer = deviceClip.mClipDirectory;
            // version part before the first "_"
            final String firmwareVersion = firmwareVer.substring(0,
                StringUtils.indexOf(firmwareVer, "_", 0, false, 6));

            try {
                // Overwrites the not-applicable placeholder set by updateSuperProperties.
                instance.userProperties.put(FirmwareVersionAttr.FIRMWARE_VERSION.toString(),
                        firmwareVersion);
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }
        // This runs for a null clip too, sending whatever properties are held at that moment.
        trackEventWithProperties(userProperties);
    }
}
