/*
 * Exposes a shared INSTANCE for the confirmed-temperature-displayed event. updateSuperProperties
 * builds a fresh property object with device type, device class and cta all preset to the
 * not-applicable value. setCta then overwrites cta, and send adds device properties and tracks the
 * event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import lombok.SneakyThrows;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmTempDisplayedEvent extends AmplitudeEventBase {
    public static final ConfirmTempDisplayedEvent INSTANCE = new ConfirmTempDisplayedEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.CONFIRMED_TEMP_DISPLAYED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(CtaOnlyAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * SneakyThrows lets a JSONException from put escape unchecked. A null value is ignored, so cta
     * keeps its previous value.
     */
    @SneakyThrows
    public final void setCta(String value) {
        // Writes into INSTANCE's current map. A later updateSuperProperties replaces that map and
        // drops this value.
        if (value!=null) INSTANCE.userProperties.put(CtaOnlyAttribute.CTA.toString(), value);
    }


    public final void send() {
        setDeviceProperties();
        trackEventWithProperties(this.userProperties);
    }
}
