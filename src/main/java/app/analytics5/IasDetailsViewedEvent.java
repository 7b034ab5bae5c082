/*
 * Singleton analytics event reported as VIEWED_IAS_DETAILS. updateSuperProperties resets
 * userProperties to status, model, firmware-version and motion-detection keys holding the
 * not-applicable placeholder. setOnline then overwrites only the status entry with "Online" or
 * "Offline". setOnline writes into whichever object userProperties currently holds, so a later
 * reset would replace the status it stored.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class IasDetailsViewedEvent extends AmplitudeEventBase {
    public static final IasDetailsViewedEvent INSTANCE = new IasDetailsViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_IAS_DETAILS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Status is seeded here with the placeholder, so until setOnline runs the event
            // reports not-applicable rather than a connection state.
            userProperties.put(DeviceInfoKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceInfoKey.MODEL.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceInfoKey.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceInfoKey.MOTION_DETECTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Maps true to ONLINE and false to OFFLINE, e.g. setOnline(false) stores "Offline" under the
     * status key; a JSON failure is logged, not thrown.
     */
    public final void setOnline(final boolean online) {
        try {
            ConnectionStatusValue status = online ? ConnectionStatusValue.ONLINE : ConnectionStatusValue.OFFLINE;
            userProperties.put(DeviceInfoKey.STATUS.toString(), status.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
