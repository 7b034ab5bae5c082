/*
 * Defines the fixed Z-Wave devices analytics event as one shared instance. updateSuperProperties
 * resets its properties to a one-item type list holding the not-applicable text, a count of 0, and
 * not-applicable status and error. reportStatus then sets the status, sets the error when it is
 * non-empty, and sends the event.
 */
package app.zwave.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class FixedZwaveDevicesReport extends AmplitudeEventBase {
    public static final FixedZwaveDevicesReport INSTANCE = new FixedZwaveDevicesReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.FIXED_ZWAVE_DEVICES;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(FixedDevicesKey.DEVICE_TYPES.toString(), new JSONArray().put(CommonResponse.NOT_APPLICABLE.toString()))
                    .put(FixedDevicesKey.DEVICE_COUNT.toString(), 0)
                    .put(FixedDevicesKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(FixedDevicesKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes into the object updateSuperProperties built; this method never sets device types or
     * count, so they keep whatever values the object already holds.
     */
    public void reportStatus(String status, String errorDesc) {
        try {
            userProperties.put(FixedDevicesKey.STATUS.toString(), status);

            // A null or empty description keeps the previous error text.
            if (errorDesc != null && errorDesc.length() > 0) {
                INSTANCE.userProperties.put(FixedDevicesKey.ERROR_DESC.toString(), errorDesc);
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(userProperties);
    }
}
