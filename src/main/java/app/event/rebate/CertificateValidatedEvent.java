/*
 * Records the outcome of a certificate validation as an analytics event through one shared
 * instance. updateSuperProperties builds a fresh userProperties object with status and error
 * description both set to the not-applicable value. submitCertificateStatus then overwrites those
 * two entries, adds device properties and tracks the event. The submit call writes into
 * userProperties without a null check, so that object must already exist.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * Certificate Status Event
 *
 */
public final class CertificateValidatedEvent extends AmplitudeEventBase {

    public static volatile CertificateValidatedEvent instance = null;

    /**
     * Lazily creates the single instance; being synchronized, concurrent first calls end up
     * sharing one object.
     */
    public static synchronized CertificateValidatedEvent getInstance() {
        if (instance == null) {
            instance = new CertificateValidatedEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.VALIDATED_CERTIFICATE;
    }

    @Override
    public void updateSuperProperties() {

        try {

            this.userProperties = new JSONObject();
            this.userProperties.put(CertificateStatusKey.STATUS.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(CertificateStatusKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void submitCertificateStatus(String status, String errorDescription) {

        try {

            this.userProperties.put(CertificateStatusKey.STATUS.toString(), status);
            this.userProperties.put(CertificateStatusKey.ERROR_DESCRIPTION.toString(), errorDescription);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
