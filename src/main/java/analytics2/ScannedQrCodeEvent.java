/*
 * Reports a scanned QR code with SCANNED_QR_CODE, along with retry details. updateSuperProperties
 * sets a zero retry count and NA status and error. updateRetryState first sets device properties,
 * then overwrites the keys it receives and sends the event.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class ScannedQrCodeEvent extends AmplitudeEventBase {
    public static final ScannedQrCodeEvent INSTANCE = new ScannedQrCodeEvent();

    public EventLabel getEvent() {
        return DeviceEventType.SCANNED_QR_CODE;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // The retry count is an integer, so later puts of count keep the same JSON type.
            this.userProperties.put(RetryAttribute.RETRY_COUNT.toString(), 0);
            this.userProperties.put(RetryAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(RetryAttribute.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Each argument is optional; a null one leaves the key at its earlier value rather than
     * clearing it.
     */
    public final void updateRetryState(String status, String erroDescription, Integer retryCount) {
        try {
            // Device properties are set before the retry keys, so they are in place when the event
            // is sent.
            setDeviceProperties();

            AmplitudeEventBase event = INSTANCE;
            if (status != null) {
                event.userProperties.put(RetryAttribute.STATUS.toString(), status);
            }
            if (erroDescription != null) {
                event.userProperties.put(RetryAttribute.ERROR_DESCRIPTION.toString(), erroDescription);
            }
            if (retryCount != null) {
                // retryCount was checked for null above, so unboxing here cannot fail.
                int count = retryCount.intValue();
                event.userProperties.put(RetryAttribute.RETRY_COUNT.toString(), count);
            }


            trackEventWithProperties(this.userProperties);
        } catch (Throwable t) {
            // Any failure, checked JSONException included, goes out unchanged and undeclared.
            throw rethrow(t);
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
