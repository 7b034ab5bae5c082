/*
 * Defines the deleted-device analytics event as one shared instance. updateSuperProperties resets
 * its property object to the five DeviceDetailKey keys, each holding the not-applicable text.
 * reportStatus then overwrites the status and, when given, the error description before sending
 * the event.
 */
package app.zwave.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;

public final class DeletedDeviceReport extends AmplitudeEventBase {
    /**
     * The single instance; its userProperties stay between calls, so values from one reportStatus
     * remain until the next reset.
     */
    public static final DeletedDeviceReport INSTANCE = new DeletedDeviceReport();

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.DELETED_DEVICE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(DeviceDetailKey.MANUFACTURER_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceDetailKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceDetailKey.PRODUCT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceDetailKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceDetailKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Needs the object built by updateSuperProperties first; a JSON failure is logged and the
     * event is still sent with whatever was set.
     */
    public void reportStatus(String status, String errorDesc) {
        try {
            userProperties.put(DeviceDetailKey.STATUS.toString(), status);

            // A null or empty description leaves the earlier value, by default the not-applicable
            // text, in place.
            if (errorDesc != null && errorDesc.length() > 0) {
                INSTANCE.userProperties.put(DeviceDetailKey.ERROR_DESC.toString(), errorDesc);
            }

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(userProperties);
    }
}
