/*
 * Sets the one default property of the RECEIVED_DEVICE_STATUS event: the device status key set to
 * NA in a new JSONObject.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class ReceivedDeviceStatusEvent extends AmplitudeEventBase {
    public static final ReceivedDeviceStatusEvent INSTANCE = new ReceivedDeviceStatusEvent();

    public EventLabel getEvent() {
        return DeviceEventType.RECEIVED_DEVICE_STATUS;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceStatusKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // On failure the error is only logged and userProperties may stay empty.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
