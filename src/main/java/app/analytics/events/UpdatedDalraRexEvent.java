/*
 * Singleton event for updating Alexa linking. updateSuperProperties replaces the property map with
 * seven DeviceSummaryKey fields: the two counts default to LinkingStatusAttr.ZERO and the rest to
 * its NOT_APPLICABLE value. setStatus and setErrorDescription then overwrite one field each. Both
 * setters write through the static INSTANCE, so they change the shared singleton's map whichever
 * object they are called on. Call them after the reset, which would otherwise discard their
 * values.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatedDalraRexEvent extends AmplitudeEventBase {
    public static final UpdatedDalraRexEvent INSTANCE = new UpdatedDalraRexEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_ALEXA_LINKING;
    }


    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceSummaryKey.DEVICE_TYPES.toString(), LinkingStatusAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceSummaryKey.DEVICE_CLASS.toString(), LinkingStatusAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceSummaryKey.ALEXA_STATUS.toString(), LinkingStatusAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceSummaryKey.NO_OF_LOCATIONS.toString(), LinkingStatusAttr.ZERO.toString());
            this.userProperties.put(DeviceSummaryKey.NO_OF_DEVICES.toString(), LinkingStatusAttr.ZERO.toString());
            this.userProperties.put(DeviceSummaryKey.STATUS.toString(), LinkingStatusAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceSummaryKey.ERROR_DESCRIPTION.toString(), LinkingStatusAttr.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }


    public final void setStatus(String status) {

        // A null status is skipped, so the field keeps its default instead of being given null.
        if (status != null) {
            try {
                this.INSTANCE.userProperties.put(DeviceSummaryKey.STATUS.toString(), status);
            } catch (JSONException jSONException) {
                LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
            }

        }
    }


    public final void setErrorDescription(String status) {

        try {
            // Unlike setStatus, there is no null check; the parameter named status is stored as
            // the error description.
            this.INSTANCE.userProperties.put(DeviceSummaryKey.ERROR_DESCRIPTION.toString(), status);
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
