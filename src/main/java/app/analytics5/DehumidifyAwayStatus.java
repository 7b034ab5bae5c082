/*
 * Builds the event for turning off dehumidification away mode. updateSuperProperties starts a new
 * property object with status and error description set to the not-applicable text.
 * setStatusAndError fills in whichever arguments are non-null and sends the event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;
import stat.StatEventType;

/** The attributes of the event for disabling the dehumidification away mode. */
public final class DehumidifyAwayStatus extends AmplitudeEventBase {

    public static final DehumidifyAwayStatus INSTANCE = new DehumidifyAwayStatus();

    @Override
    public EventLabel getEvent() {
        return StatEventType.DISABLE_DEHUM_AWAY_MODE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(StatusAttributeKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(StatusAttributeKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Updates the status and error description of the event and tracks the event. */
    public void setStatusAndError(String status, String errorDescription) {
        try {
            // A null argument leaves that key as it was, which is either the placeholder or a
            // value from an earlier call, since this method never resets the object.
            if (status != null) {
                INSTANCE.userProperties.put(StatusAttributeKey.STATUS.toString(), status);
            }
            if (errorDescription != null) {
                INSTANCE.userProperties.put(StatusAttributeKey.ERROR_DESCRIPTION.toString(), errorDescription);
            }

            // Sending sits inside the try, so any failure from put or from tracking is rethrown
            // unchecked by rethrowUnchecked rather than logged.
            trackEventWithProperties(userProperties);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
