/*
 * Supplies the entered-PIN event through a shared INSTANCE. updateSuperProperties first fills five
 * keys (device type, device class, CTA, status and error description) with the not-applicable
 * placeholder. setStatus, setCta and setErrorDescription then overwrite single keys. The setters
 * write to INSTANCE rather than to the receiver, so every call updates the shared singleton.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

public final class EnteredPinEvent extends AmplitudeEventBase {
    public static final EnteredPinEvent INSTANCE = new EnteredPinEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.ENTERED_PIN;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Resetting here discards values from earlier setter calls, so the setters must run
            // after this method.
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ResponseKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ResponseKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ResponseKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString    ());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setStatus(final String status) {
        try {
            // A null status is ignored, and the placeholder or earlier value stays.
            if(null != status)
                INSTANCE.userProperties.put(ResponseKey.STATUS.toString(), status);
        } catch (JSONException e) {
            // The checked JSONException escapes unchecked; the throw keyword is only there for
            // flow analysis, since sneakyThrow itself never returns.
            throw sneakyThrow(e);
        }
    }

    public final void setCta(final String cta) {
        try {
            if(null != cta)
                INSTANCE.userProperties.put(ResponseKey.CTA.toString(), cta);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setErrorDescription(final String errorDescription) {
        try {
            if(null != errorDescription)
                INSTANCE.userProperties.put(ResponseKey.ERROR_DESCRIPTION.toString(), errorDescription);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
