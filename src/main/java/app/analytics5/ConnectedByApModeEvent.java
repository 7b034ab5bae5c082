/*
 * Defines the analytics event for a device connected through AP mode, labelled
 * EventType.CONNECTED_BY_AP_MODE. updateSuperProperties rebuilds the property map with four
 * placeholder entries. Two keys come from EventPropertyKey (device type and class) and two from
 * ErrorStatusKey (status and error description).
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event for a device connected by AP mode.
 */

public final class ConnectedByApModeEvent extends AmplitudeEventBase {
    public static final ConnectedByApModeEvent INSTANCE = new ConnectedByApModeEvent();

    @Override
    public EventLabel getEvent() {
        return EventType.CONNECTED_BY_AP_MODE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Keys from two enums share one flat JSON object. Two constants that rendered the same
            // text would overwrite each other, because JSONObject.put replaces an existing key.
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorStatusKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorStatusKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

}
