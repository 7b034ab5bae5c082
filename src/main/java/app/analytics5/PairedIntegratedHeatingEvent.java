/*
 * Defines the analytics event for pairing an integrated heating device, labelled
 * StatEventType.PAIRED_INTEGRATED_HEATING. updateSuperProperties rebuilds the property map from
 * DeviceStatusAttribute keys. Five keys get the not-applicable string placeholder and two count
 * keys get the number zero.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user pairs an integrated heating device.
 */
public final class PairedIntegratedHeatingEvent extends AmplitudeEventBase {
    public static final PairedIntegratedHeatingEvent INSTANCE = new PairedIntegratedHeatingEvent();


    @Override
    public EventLabel getEvent() {
        return StatEventType.PAIRED_INTEGRATED_HEATING;
    }


    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(DeviceStatusAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceStatusAttribute.MASTER_DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceStatusAttribute.INDOOR_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceStatusAttribute.OUTSIDE_TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceStatusAttribute.SCHEDULE_UPDATED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The counts are stored as the JSON number 0, not as a string. A fresh event therefore
            // reports 0 selected and 0 total, unlike the text fields, which start as the
            // placeholder.
            userProperties.put(DeviceStatusAttribute.SELECTED_D6_COUNT.toString(), 0);
            userProperties.put(DeviceStatusAttribute.TOTAL_D6_COUNT.toString(), 0);
        } catch (JSONException e) {
            // Logged, not rethrown. For example, a failure on the third put leaves only status and
            // master device type in the map.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
