/*
 * Reports the result of generating a QR code through one shared instance. updateSuperProperties
 * resets userProperties to status and error description entries holding the not-applicable value.
 * submitQrCodeStatus overwrites both with the given values, adds device properties and tracks the
 * event. Under org.json a null argument removes its key, so the event then lacks that field rather
 * than carrying the placeholder.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * QrCode Generated Event
 *
 */
public final class QrCodeGeneratedEvent extends AmplitudeEventBase {

    public static volatile QrCodeGeneratedEvent instance = null;

    /**
     * Created on first call; the synchronized method keeps two threads from building separate
     * instances.
     */
    public static synchronized QrCodeGeneratedEvent getInstance() {
        if (instance == null) {
            instance = new QrCodeGeneratedEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.GENERATED_QR_CODE;
    }

    @Override
    public void updateSuperProperties() {

        try {

            this.userProperties = new JSONObject();
            this.userProperties.put(QrStatusKey.STATUS.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(QrStatusKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void submitQrCodeStatus(String status, String errorDescription) {

        try {

            this.userProperties.put(QrStatusKey.STATUS.toString(), status);
            this.userProperties.put(QrStatusKey.ERROR_DESCRIPTION.toString(), errorDescription);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
