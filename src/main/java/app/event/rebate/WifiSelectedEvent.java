/*
 * Collects properties for the selected-wifi event on one shared instance from getInstance.
 * updateSuperProperties replaces userProperties with a new object that holds device type, device
 * class and five connection keys, all not applicable except the reconnection path, which is
 * "Auto". The setters then overwrite single keys in that current object, and send hands it on for
 * tracking. Calling updateSuperProperties after the setters discards what they wrote, so it has to
 * come first.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class WifiSelectedEvent  extends AmplitudeEventBase {
    public static volatile WifiSelectedEvent instance = null;

    /**
     * Synchronized lazy creation: the first call builds the instance and later calls return it, so
     * every caller's setters write into the same userProperties.
     */
    public static synchronized WifiSelectedEvent getInstance() {

        if (instance == null) {
            instance = new WifiSelectedEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.SELECTED_WIFI;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConnectionEventKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConnectionEventKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConnectionEventKey.TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConnectionEventKey.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The reconnection path starts as "Auto" rather than not applicable, and no method in
            // this class changes it.
            userProperties.put(ConnectionEventKey.RECONNECTION_PATH.toString(), ConnectionResultValue.RECONNECTION_PATH_AUTO.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Each setter writes into whichever userProperties object is current; with org.json a null
     * value removes the key instead of storing it.
     */
    public final void setErrorDescription(String mErrorDescription) {
        try {
            userProperties.put(ConnectionEventKey.ERROR_DESC.toString(), mErrorDescription);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setStatus(String mStatus) {
        try {
            userProperties.put(ConnectionEventKey.STATUS.toString(), mStatus);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Buckets the value by thresholds: 10 or less gives "< 10 Seconds", 11 to 20 "11 - 20
     * Seconds", 21 to 30 "21 - 30 Seconds", anything larger "> 30 Seconds". For example 25 fails
     * the first two checks and lands in "21 - 30 Seconds"; zero and negative values fall in the
     * first bucket.
     */
    public final void setTimeTaken(long mTimeTaken) {
        try {
            String time;
            if (mTimeTaken <= 10) {
                time = ConnectionResultValue.TIME_LESS_THAN_10_SEC.toString();
            } else if (mTimeTaken <= 20) {
                time = ConnectionResultValue.TIME_GREATER_THAN_10_LESS_THAN_20_SEC.toString();
            } else if (mTimeTaken <= 30) {
                time = ConnectionResultValue.TIME_GREATER_THAN_20_LESS_THAN_30_SEC.toString();
            } else {
                time = ConnectionResultValue.TIME_GREATER_THAN_30_SEC.toString();
            }
            userProperties.put(ConnectionEventKey.TIME_TAKEN.toString(), time);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setType(String mType) {
        try {
            userProperties.put(ConnectionEventKey.TYPE.toString(), mType);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
    /**
     * setDeviceProperties runs first, then the current userProperties is passed to
     * trackEventWithProperties; send does not rebuild it, so values from earlier setters go out
     * with it.
     */
    public final void send() {
        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
