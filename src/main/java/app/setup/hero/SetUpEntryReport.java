/*
 * Sends the selection to set up accessories, with a status and an entry point.
 * updateSuperProperties resets the inherited userProperties so that both keys hold not-applicable.
 * update null-checks its four arguments, records device type and class, overwrites both keys and
 * tracks the object.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import support.Preconditions;

public final class SetUpEntryReport extends AmplitudeEventBase {

    public static final SetUpEntryReport INSTANCE = new SetUpEntryReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.SELECTED_TO_SET_UP_ACCESSORIES;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(SetupStatusKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SetupStatusKey.SET_UP_ENTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Both keys are overwritten on every call, so the not-applicable defaults are sent only if a
     * put fails. Such a failure is logged and the event still goes out.
     */
    public void update(final String deviceTye, final String deviceClass, final String status,
            final String entry) {
        Preconditions.checkParameterNotNull(deviceTye, "deviceTye");
        Preconditions.checkParameterNotNull(deviceClass, "deviceClass");
        Preconditions.checkParameterNotNull(status, "status");
        Preconditions.checkParameterNotNull(entry, "entry");
        // Device info is recorded before the properties are written and tracked.
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            userProperties.put(SetupStatusKey.STATUS.toString(), status);
            userProperties.put(SetupStatusKey.SET_UP_ENTRY.toString(), entry);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        trackEventWithProperties(userProperties);
    }
}
