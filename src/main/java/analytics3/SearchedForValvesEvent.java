/*
 * Singleton event that reports one valve-search result. updateSuperProperties resets
 * userProperties to a cta of not-applicable with zero devices found and zero retries;
 * recordSearchResult overwrites all three, adds device properties and tracks the event. A JSON
 * failure is logged during reset but rethrown unchanged while recording.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.DisplayLabel;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchedForValvesEvent extends AmplitudeEventBase {

    public static final SearchedForValvesEvent INSTANCE = new SearchedForValvesEvent();

    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_SEARCHED_FOR_VALVES;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(DeviceSearchKey.CTA.toString(), NOT_APPLICABLE.toString());
            // The counts start as integers, not text, so the defaults match the numeric type the
            // real values use.
            userProperties.put(DeviceSearchKey.NUMBER_OF_DEVICES_FOUND.toString(), 0);
            userProperties.put(DeviceSearchKey.NUMBER_OF_RETRIES.toString(), 0);

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void recordSearchResult(DisplayLabel valve, int devicesFound, int retries) {
        try {
            // valve must be non-null; for example recordSearchResult(label, 2, 1) writes the
            // label's text, 2 and 1.
            userProperties.put(DeviceSearchKey.CTA.toString(), valve.toString());
            userProperties.put(DeviceSearchKey.NUMBER_OF_DEVICES_FOUND.toString(), devicesFound);
            userProperties.put(DeviceSearchKey.NUMBER_OF_RETRIES.toString(), retries);

            // Device properties are merged after the three search fields are set, the reverse of
            // PoweredUpEvent, which adds them first.
            setDeviceProperties();

            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns: the erased cast throws the caught JSONException as is, and the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }

}
