/*
 * Builds the configuration screen view event. updateSuperProperties creates a new property object
 * with device type, device class, call to action and current configuration set to the
 * not-applicable text. setCta and setCurrentConfig then overwrite two of those keys in that
 * object. Nothing in this class sends the event, so it only assembles the properties.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import java.util.ArrayList;
import app.deviceflow.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Tracks views of the configuration screen. */
public final class ConfigurationCard extends AmplitudeEventBase {

    public static final ConfigurationCard INSTANCE = new ConfigurationCard();

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_CONFIGURATION_SCREEN;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConfigurationKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConfigurationKey.CURRENT_CONFIG.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes to the shared INSTANCE. A JSONException from put leaves through rethrowUnchecked
     * without being declared, unlike setCurrentConfig, which logs it. With org.json a null cta
     * removes the key rather than storing a placeholder.
     */
    public void setCta(String cta) {
        try {
            INSTANCE.userProperties.put(ConfigurationKey.CTA.toString(), cta);

        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /** Provides details about the configuration settings that were used for a thermostat or subsystem. */
    public void setCurrentConfig(ArrayList<String> config) {
        // An empty list keeps the previous value, normally the placeholder; a null list fails here
        // with NullPointerException.
        if (config.isEmpty()) {
            return;
        }

        try {
            JSONArray configList = new JSONArray();
            for (String c : config) {
                configList.put(c);
            }

            userProperties.put(ConfigurationKey.CURRENT_CONFIG.toString(), configList);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
