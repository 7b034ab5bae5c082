/*
 * Singleton analytics event reported as RECONNECTED_TO_DEVICE. updateSuperProperties resets
 * userProperties to status, time-taken and error-description keys holding the not-applicable
 * placeholder. recordResult then overwrites all three, turning elapsed milliseconds into a
 * duration bucket, calls setDeviceProperties and passes userProperties to
 * trackEventWithProperties. Any failure inside recordResult, including a checked JSON exception,
 * reaches the caller unwrapped.
 */
package app.analytics5;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import stat.StatEventType;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import support.Preconditions;

public final class ReconnectedEvent extends AmplitudeEventBase {
    public static final ReconnectedEvent INSTANCE = new ReconnectedEvent();

    @Override
    public final EventLabel getEvent() {
        return StatEventType.RECONNECTED_TO_DEVICE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(StatusTimeTakenKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(StatusTimeTakenKey.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(StatusTimeTakenKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /*
     * Records the status, the time taken bucketed into 10s, 30s, 60s, 2m, 5m, 10m, 30m
     * or more than 30 minutes (not applicable while initiated), and the error description.
     */
    public final void recordResult(
            final ConnectionStatusMessage status,
            final long timeTaken,
            final String errorDesc) {
        long seconds;
        String text;
        // These checks run before any property is written.
        Preconditions.checkNotNullParameter(status, "status");
        Preconditions.checkNotNullParameter(errorDesc, "errorDesc");
        try {
            userProperties.put(StatusTimeTakenKey.STATUS.toString(), status.toString());
            // toSeconds truncates, so 10999 ms becomes 10 s and falls in the first bucket, while
            // 11000 ms becomes 11 s and lands in the 30-second bucket.
            seconds = TimeUnit.MILLISECONDS.toSeconds(timeTaken);
            // The initiated status skips bucketing, whatever timeTaken holds.
            if (status == ConnectionStatusMessage.INITIATED) {
                text = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullExpressionValue(text, "NOT_APPLICABLE.toString()");
            } else if (seconds >= 0 && seconds < 11) {
                text = ConnectionStatusMessage.SECONDS_10.toString();
            } else if (seconds >= 11 && seconds < 31) {
                text = ConnectionStatusMessage.SECONDS_30.toString();
            } else if (seconds >= 31 && seconds < 61) {
                text = ConnectionStatusMessage.SECONDS_60.toString();
            } else if (seconds >= 61 && seconds < 121) {
                text = ConnectionStatusMessage.MINTS_2.toString();
            } else if (seconds >= 121 && seconds < 301) {
                text = ConnectionStatusMessage.MINTS_5.toString();
            } else if (seconds >= 301 && seconds < 601) {
                text = ConnectionStatusMessage.MINTS_10.toString();
            } else if (seconds >= 601 && seconds < 1801) {
                text = ConnectionStatusMessage.MINTS_30.toString();
            } else {
                text = ConnectionStatusMessage.MORE_THAN_30.toString();
            }
            userProperties.put(StatusTimeTakenKey.TIME_TAKEN.toString(),
                    text);
            userProperties.put(StatusTimeTakenKey.ERROR_DESCRIPTION.toString(), errorDesc);
            // setDeviceProperties runs after the three entries are written and before
            // trackEventWithProperties receives userProperties, so the tracked payload carries
            // this call's values.
            setDeviceProperties();
            trackEventWithProperties(userProperties);
            return;
        }catch (Throwable throwable){throw rethrow(throwable);}
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
