/*
 * Sends the privacy/EULA viewed event with one screenType attribute. updateSuperProperties resets
 * the map to a NOT_APPLICABLE screen type. Each setScreenType call writes the given screen's label
 * and posts the event at once, so two calls send two events.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class PrivacyEulaViewedEvent extends AmplitudeEventBase {
    public static final PrivacyEulaViewedEvent INSTANCE = new PrivacyEulaViewedEvent();


    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_PRIVACY_EULA;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setScreenType(ScreenName name) {
        Preconditions.requireNonNullParameter(name, "screenType");
        try {
            // For ScreenName.IN_APP_DR_ENROLLMENT this stores "In-App DR Enrollment"; tracking
            // sits in the same try, so a JSONException here skips the send.
            this.userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), name.toString());
            trackEventWithProperties(this.userProperties);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
