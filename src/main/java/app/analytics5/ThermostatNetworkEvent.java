/*
 * Defines the analytics event for starting the thermostat network flow, labelled
 * EventType.STARTED_THERMOSTAT_NETWORK. updateSuperProperties resets device type, device class and
 * the cta key to the not-applicable placeholder. setCta then replaces the cta value. Unlike the
 * reset, setCta rethrows a JSON failure instead of logging it.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thermostat network related amplitude event.
 */

public final class ThermostatNetworkEvent extends AmplitudeEventBase {
    public static final ThermostatNetworkEvent INSTANCE = new ThermostatNetworkEvent();

    @Override
    public EventLabel getEvent() {
        return EventType.STARTED_THERMOSTAT_NETWORK;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CtaSettingKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes to INSTANCE's map whatever instance it is called on. A null value is ignored, and the
     * placeholder or earlier cta stays in place.
     */
    public void setCta(String value) {
        try {
            if (value != null)
                INSTANCE.userProperties.put(CtaSettingKey.CTA.toString(), value);
        } catch (JSONException e) {
            // JSONException is checked. It escapes here undeclared through sneakyThrow instead of
            // being logged as in updateSuperProperties.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns normally.
        throw (T) thrown;
    }

}
