/*
 * Tracks the DISCOVERED_DEVICES analytics event through one shared INSTANCE. updateSuperProperties
 * resets userProperties to a CTA of NOT_APPLICABLE with zero found devices and zero retries.
 * reportValveState then overwrites those three values, adds device properties and sends the event
 * with them.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.DisplayLabel;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class DiscoveredDevicesReport extends AmplitudeEventBase {
    public static final DiscoveredDevicesReport INSTANCE;
    static {
        INSTANCE = new DiscoveredDevicesReport();
    }

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.DISCOVERED_DEVICES;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(SearchAttributeKey.CTA.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SearchAttributeKey.NUMBER_OF_DEVICES_FOUND.toString(), 0);
            userProperties.put(SearchAttributeKey.NUMBER_OF_RETRIES.toString(), 0);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Expects userProperties to already hold a JSONObject, as updateSuperProperties leaves it.
     * Mind the argument order: reportValveState(ControlValue.CTA_SAVE, 2, 5) records cta "Save",
     * numberOfDevicesFound 5 and numberOfRetries 2.
     */
    public final void reportValveState(DisplayLabel valve, int retries, int devicesFound) {
        try {
            Preconditions.checkNotNull(valve, "valve");

            userProperties.put(SearchAttributeKey.CTA.toString(), valve.toString());
            userProperties.put(SearchAttributeKey.NUMBER_OF_DEVICES_FOUND.toString(), devicesFound);
            userProperties.put(SearchAttributeKey.NUMBER_OF_RETRIES.toString(), retries);

            // Device properties and the three values are written before trackEventWithProperties,
            // so the sent event carries them.
            setDeviceProperties();
            trackEventWithProperties(userProperties);
        } catch (Throwable thrown) {
            // Any failure raised in the block, including a JSONException, goes unchanged to the
            // caller instead of being logged as in updateSuperProperties.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
