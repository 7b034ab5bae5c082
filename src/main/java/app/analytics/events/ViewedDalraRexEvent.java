/*
 * Singleton event for viewing Alexa linking; updateSuperProperties replaces its property map with
 * five fields: device types, device classes and status set to "NA", and the location and device
 * counts set to "0".
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for viewing Alexa linking. It uses DalraRexKey and DalraRexAttrValue.
 */
public final class ViewedDalraRexEvent extends AmplitudeEventBase {
    public static final ViewedDalraRexEvent INSTANCE = new ViewedDalraRexEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ALEXA_LINKING;
    }


    @Override
    public final void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DalraRexKey.DEVICE_TYPES.toString(), DalraRexAttrValue.NOT_APPLICABLE.toString());
            this.userProperties.put(DalraRexKey.DEVICE_CLASS.toString(), DalraRexAttrValue.NOT_APPLICABLE.toString());
            this.userProperties.put(DalraRexKey.STATUS.toString(), DalraRexAttrValue.NOT_APPLICABLE.toString());
            // Counts default to DalraRexAttrValue.ZERO, the string "0", so they are text in the
            // JSON rather than numbers; unlike UpdatedDalraRexEvent, no error description field is
            // written.
            this.userProperties.put(DalraRexKey.NO_OF_LOCATIONS.toString(), DalraRexAttrValue.ZERO.toString());
            this.userProperties.put(DalraRexKey.NO_OF_DEVICES.toString(), DalraRexAttrValue.ZERO.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }


    }
}
