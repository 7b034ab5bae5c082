/*
 * Tracks completion of setup as an analytics event from one shared instance. updateSuperProperties
 * resets userProperties to a new object holding device type and device class as the not-applicable
 * value. submit adds device properties on top and sends whatever userProperties holds at that
 * moment.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * Completed Setup Event
 *
 */
public final class CompletedSetupEvent extends AmplitudeEventBase {

    public static volatile CompletedSetupEvent instance = null;

    public static synchronized CompletedSetupEvent getInstance() {
        if (instance == null) {
            instance = new CompletedSetupEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.COMPLETED_SETUP;
    }

    @Override
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(),CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Nothing here resets userProperties, so each submit reuses the values left from the last
     * updateSuperProperties call plus any later changes.
     */
    public void submit() {
        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
