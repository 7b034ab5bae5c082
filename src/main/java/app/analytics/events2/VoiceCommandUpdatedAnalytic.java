/*
 * Sets up the voice command updated event: getEvent names the event, and updateSuperProperties
 * resets the voice command toggle key to not applicable. No method here sends the event.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceCommandUpdatedAnalytic extends AmplitudeEventBase {
    public static final VoiceCommandUpdatedAnalytic INSTANCE = new VoiceCommandUpdatedAnalytic();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_VOICE_COMMAND;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object replaces any earlier properties, so values from a previous event do
            // not carry over.
            this.userProperties = new JSONObject();
            JSONObject jSONObject = this.userProperties;
            jSONObject.put(VoiceCommandAttribute.VOICE_CMD_TOGGLE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
