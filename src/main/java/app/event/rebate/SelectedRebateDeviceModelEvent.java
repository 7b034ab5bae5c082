/*
 * Describes the rebate device model selection event. updateSuperProperties resets userProperties
 * to one "deviceType" entry holding the not-applicable value. This class defines no setter or send
 * method of its own.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * Selected rebate device model event
 *
 */
public final class SelectedRebateDeviceModelEvent extends AmplitudeEventBase {

    public static volatile SelectedRebateDeviceModelEvent instance = null;

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_REBATE_DEVICE_MODEL;
    }

    @Override
    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceTypeKey.DEVICE_TYPE.toString(),CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
