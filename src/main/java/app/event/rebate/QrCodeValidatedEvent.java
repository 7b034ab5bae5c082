/*
 * Reports QR code validation along with how many retries it took. updateSuperProperties resets the
 * status, error description and retry count entries to the not-applicable value. submitResult
 * writes the given status and error, stores the current retryCount as a number, adds device
 * properties and tracks the event.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;
import logging.Logger2;

/**
 * QrCode Validated Event
 *
 */
public final class QrCodeValidatedEvent extends AmplitudeEventBase {

    public static volatile QrCodeValidatedEvent instance = null;

    /**
     * Callers set this before submitResult; nothing here increments or resets it, so the value
     * carries over between submissions.
     */
    public int retryCount = 0;

    public static synchronized QrCodeValidatedEvent getInstance() {
        if (instance == null) {
            instance = new QrCodeValidatedEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.VALIDATED_QR_CODE;
    }

    @Override
    public void updateSuperProperties() {

        try {

            this.userProperties = new JSONObject();
            this.userProperties.put(RetryStatusKey.STATUS.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(RetryStatusKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(RetryStatusKey.NO_OF_RETRIES.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void submitResult(String status, String errorDescription) {

        try {

            this.userProperties.put(RetryStatusKey.STATUS.toString(), status);
            this.userProperties.put(RetryStatusKey.ERROR_DESCRIPTION.toString(), errorDescription);

            // The retry count has its own try, so a failure there is logged through Logger2
            // without losing the status and error already written; a failure in those outer puts
            // skips the count entirely.
            try {

                this.userProperties.put(RetryStatusKey.NO_OF_RETRIES.toString(), retryCount);
            } catch (JSONException e) {
                Logger2.logError("toJson():" + e.getMessage(), e);
            }

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
