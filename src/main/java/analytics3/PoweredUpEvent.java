/*
 * Singleton event that records a valve choice and sends it at once. updateSuperProperties resets
 * userProperties to hold only the cta key with the not-applicable text; setValve adds the device
 * properties, overwrites cta with the given value and tracks the result.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class PoweredUpEvent extends AmplitudeEventBase {

    public static final PoweredUpEvent INSTANCE = new PoweredUpEvent();

    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_POWERED_UP;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(CtaAttribute.CTA.toString(), NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setValve(CommonResponse valve) {
        try {
            setDeviceProperties();

            // valve must be non-null; its toString text becomes the cta value.
            userProperties.put(CtaAttribute.CTA.toString(), valve.toString());

            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            // The checked JSONException escapes unwrapped, so callers see the original exception
            // type.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the checked
        // exception; the erased cast does nothing at run time and the method never returns.
        throw (T) thrown;
    }

}
