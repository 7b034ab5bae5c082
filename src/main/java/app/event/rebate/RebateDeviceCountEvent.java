/*
 * Describes the rebate device selection event through one shared instance. updateSuperProperties
 * resets userProperties to the displayed device count and selected device id, both holding the
 * "NA" placeholder text. It also sets the offline device count to the integer 0 rather than text.
 * No setter or send method is defined in this class.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * RebateDeviceCount Event
 *
 */
public final class RebateDeviceCountEvent extends AmplitudeEventBase {

    public static volatile RebateDeviceCountEvent instance = null;

    public static synchronized RebateDeviceCountEvent getInstance() {
        if (instance == null) {
            instance = new RebateDeviceCountEvent();
        }

        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_REBATE_DEVICE;
    }

    @Override
    public void updateSuperProperties() {

        try {

            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceCountKey.DEVICE_COUNT.toString(),RebateDeviceCountValue.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceCountKey.DEVICE_ID.toString(), RebateDeviceCountValue.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceCountKey.DEVICE_OFFLINE_COUNT.toString(), 0);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
