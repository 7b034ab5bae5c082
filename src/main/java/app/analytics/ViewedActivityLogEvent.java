/*
 * Defines the activity-log view analytics event as one shared instance; updateSuperProperties
 * seeds five count properties, for all, sound, motion, saved and viewed clips, with
 * NOT_APPLICABLE.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;

/**
 * The Class ViewedActivityLogEvent.
 */
public final class ViewedActivityLogEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ViewedActivityLogEvent instance = new ViewedActivityLogEvent();

    @Override
    public final EventLabel getEvent() {
        // The label is fixed, so every report from this class goes under the activity-log view
        // event.
        return CameraEvent.VIEWED_ACTIVITY_LOG;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Starting from a new object means a count not supplied later is reported as
            // NOT_APPLICABLE rather than as a stale number.
            userProperties = new JSONObject();
            userProperties.put(ViewedActivityLogKey.TOTAL_CLIPS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(
                    ViewedActivityLogKey.TOTAL_SOUND_CLIPS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(
                    ViewedActivityLogKey.TOTAL_MOTION_CLIPS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ViewedActivityLogKey.TOTAL_SAVED_CLIPS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(
                    ViewedActivityLogKey.TOTAL_VIEWED_CLIPS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failing put stops the seeding, so later counts stay absent; the error is only
            // logged.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
