/*
 * Builds the analytics event recorded when an API call fails, labelled by getEvent with
 * BYPASSED_COMPONENTS_SYSTEM_STATUS. updateSuperProperties swaps in a new JSONObject of default
 * values. setStatus and setTimeForEvent then overwrite single keys in that object, so they change
 * whatever object updateSuperProperties created most recently.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class ApiFailureEvent extends AmplitudeEventBase {
    public static int errorCount;
    public static final ApiFailureEvent INSTANCE = new ApiFailureEvent();


    @Override
    public EventLabel getEvent() {
        return DeviceEventType.BYPASSED_COMPONENTS_SYSTEM_STATUS;
    }


    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(StatusKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(StatusKey.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The defaults name this event's trigger as an API failure with the OKAY action and
            // NOW as the time; the status, country and failed API are NA.
            this.userProperties.put(StatusKey.TIME_FOR_EVENT.toString(), ServiceStatusValue.NOW.toString());
            this.userProperties.put(StatusKey.TRIGGER.toString(), ServiceStatusValue.API_FAILURE.toString());
            this.userProperties.put(StatusKey.ACTION.toString(), ServiceStatusValue.OKAY.toString());
            // The retry count is stored as the integer 0, not as a string, unlike the other
            // defaults.
            this.userProperties.put(StatusKey.NUMBER_OF_RETRIES.toString(), 0);
            this.userProperties.put(StatusKey.FAILED_API.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (Throwable t) {
            // Every Throwable, checked JSONException included, leaves this method unchanged but
            // undeclared.
            throw rethrow(t);
        }
    }

    /**
     * Unlike setTimeForEvent, this declares JSONException, so callers must catch or declare it.
     */
    public final void setStatus(String status) throws JSONException {
        Preconditions.checkNotNullParameter(status, "status");
        this.userProperties.put(StatusKey.STATUS.toString(), status);
    }


    public final void setTimeForEvent(String timeForEvent) {
        try {
            Preconditions.checkNotNullParameter(timeForEvent, "timeForEvent");
            this.userProperties.put(StatusKey.TIME_FOR_EVENT.toString(), timeForEvent);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }

}
