package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

/**
 * Analytics event for the facial recognition setup screen, reported under
 * AnalyticsEvent.FACIAL_RECOGNITION_SETUP through the shared INSTANCE. Each updateSuperProperties
 * call replaces userProperties with a new JSON object whose single entry is the screen type.
 */
public final class FacialRecognitionSetupScreen extends AmplitudeEventBase {
    public static final FacialRecognitionSetupScreen INSTANCE = new FacialRecognitionSetupScreen();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.FACIAL_RECOGNITION_SETUP;
    }

    @Override
    public final void updateSuperProperties() {
        JSONObject jsonObject = new JSONObject();
        userProperties = jsonObject;
        try {
            // The screen type is always reported as not applicable for this event.
            jsonObject.put(FacialScreenTypeKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failed put is logged and not thrown, so the event keeps whatever the object
            // already held.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
