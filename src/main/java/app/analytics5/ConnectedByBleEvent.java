/*
 * Defines the analytics event for a device connected over BLE, labelled
 * DeviceEventType.CONNECTED_BY_BLE_MODE. updateSuperProperties resets the property map to a status
 * key and an error-description key from ErrorStatusField, both set to the not-applicable
 * placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event for a device connected by BLE mode.
 */

public final class ConnectedByBleEvent extends AmplitudeEventBase {
    public static final ConnectedByBleEvent INSTANCE = new ConnectedByBleEvent();

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.CONNECTED_BY_BLE_MODE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Status is added before the error description. If the first put throws, the second
            // key is never added.
            userProperties.put(ErrorStatusField.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorStatusField.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

}
