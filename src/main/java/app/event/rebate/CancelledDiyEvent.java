/*
 * Builds and sends the cancelled-DIY analytics event from one lazily created instance.
 * updateSuperProperties replaces userProperties with "NA" defaults for device type, device class
 * and screen type. submitScreenType then overwrites the screen type, calls setDeviceProperties and
 * passes the same object to trackEventWithProperties.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class CancelledDiyEvent extends AmplitudeEventBase {
    public static volatile CancelledDiyEvent instance;

    /**
     * The first call creates the instance and later calls return it; synchronized stops two
     * threads from each building one.
     */
    public static synchronized CancelledDiyEvent getInstance() {
        if (instance == null) {
            instance = new CancelledDiyEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.CANCELLED_DIY;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DiyScreenTypeKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes into whatever object userProperties holds. A JSONException from the put skips
     * setDeviceProperties and the send, so no event goes out.
     */
    public void submitScreenType(String screenType) {
        try {
            userProperties.put(DiyScreenTypeKey.SCREEN_TYPE.toString(), screenType);
            setDeviceProperties();
            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
