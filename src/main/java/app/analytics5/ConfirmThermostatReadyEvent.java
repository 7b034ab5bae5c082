/*
 * Exposes a shared INSTANCE for the thermostat-ready confirmation. updateSuperProperties resets
 * the property object to a lone cta entry holding the not-applicable value. setCta both records
 * the chosen cta and sends the event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import lombok.SneakyThrows;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmThermostatReadyEvent extends AmplitudeEventBase {
    public static final ConfirmThermostatReadyEvent INSTANCE = new ConfirmThermostatReadyEvent();
    @Override
    public final EventLabel getEvent() {
       return AnalyticsEventName.CONFIRM_THERMOSTAT_READY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ConfirmReadyCtaKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Each call tracks one event. With null, cta stays as last set or at the not-applicable
     * default, and the event is still sent.
     */
    @SneakyThrows
    public final void setCta(String value) {
        if (value!=null) INSTANCE.userProperties.put(ConfirmReadyCtaKey.CTA.toString(), value);
        setDeviceProperties();
        trackEventWithProperties(this.userProperties);
    }


}
