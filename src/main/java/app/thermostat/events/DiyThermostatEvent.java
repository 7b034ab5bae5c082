/*
 * Collects analytics tags for a DIY thermostat flow and sends them through tagEvent. getInstance
 * lazily creates one shared instance, so every caller works on the same tags, duration and
 * timestamp list. Callers add formatted times with formatTimestamp and addTimestamp and measure
 * elapsed time from startTime with updateDuration. finishEvent then copies the duration, a masked
 * device identifier, the device type, the end state and the timestamp list into the tags and sends
 * them. finishEvent only reads durationSeconds, so updateDuration must run before it or the
 * duration stays at its last value, initially 0.
 */
package app.thermostat.events;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import app.context.AppContext;
import app.device.setup.SetupState;
import com.honeywell.granite.restclient.base.RestClientConfig;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.devicetype.DeviceTypeResolver;
import thermostat.event.ThermostatEvent;

public final class DiyThermostatEvent extends TaggedEvent {
    public static volatile DiyThermostatEvent instance;

    public int durationSeconds = 0;
    public long startTime;
    public final ArrayList<String> timestamps = new ArrayList<String>();

    /**
     * Synchronized so concurrent first calls cannot each create an instance.
     */
    public static synchronized DiyThermostatEvent getInstance() {
        if (instance == null) {
            instance = new DiyThermostatEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(TrackingParam.DURATION, String.valueOf(0));
        tags.put(TrackingParam.END_STATE, EventStatus.NA.toString());
        tags.put(TrackingParam.DEVICE_TYPE, EventStatus.NA.toString());
        tags.put(TrackingParam.MAC_ID, EventStatus.NA.toString());
        tags.put(TrackingParam.EVENT_TIME_STAMP, EventStatus.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return ThermostatEvent.DIY_THERMOSTAT_FLOW;
    }

    public String formatTimestamp() {
        // Gives the current time in the default time zone, day first with a 24-hour clock; a new
        // formatter is built on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public void addTimestamp(String timestamp) {
        timestamps.add(timestamp);
    }

    public void updateDuration() {
        // The cast applies to the millisecond difference before the division, so 90500 ms yields
        // 90 seconds, with the fraction truncated.
        durationSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    public void finishEvent(String result, String endState) {
        tags.put(TrackingParam.DURATION, String.valueOf(durationSeconds));
        // When deviceCode is null the test compares the literal with itself, which is true, so a
        // null code and the literal DeviceNotFound both lead to NA.
        if(SetupState.INSTANCE.deviceCode == null ? "DeviceNotFound".equals("DeviceNotFound") : SetupState.INSTANCE.deviceCode.equals("DeviceNotFound")) {
            tags.put(TrackingParam.MAC_ID, EventStatus.NA.toString());
        } else {
            // masked user id followed by the last four characters of the device code
            tags.put(TrackingParam.MAC_ID, RestClientConfig.getInstance().mMaskUserID + (SetupState.INSTANCE.deviceCode == null ? "DeviceNotFound" : SetupState.INSTANCE.deviceCode).substring((SetupState.INSTANCE.deviceCode == null ? "DeviceNotFound" : SetupState.INSTANCE.deviceCode).length() - 4));
        }
        // Resolves a device type config from the stat type and variant and reads its id as a
        // string resource through the app context, so statType and variant must be set first.
        tags.put(TrackingParam.DEVICE_TYPE, AppContext.instance.getContext().getString(DeviceTypeResolver.getDeviceTypeConfig(0, SetupState.INSTANCE.statType.getStatTypeValue(), SetupState.INSTANCE.variant.getVariantType()).id));
        // A Success result is kept alone; any other result is joined to the supplied end state, so
        // Fail with Timeout gives Fail - Timeout.
        endState = result.equals("Success") ? result : result + " - " + endState;
        tags.put(TrackingParam.END_STATE, endState);
        // Uses ArrayList text such as [t1, t2] in the order the times were added; an empty list
        // reports NA rather than [].
        if (!timestamps.isEmpty()) {
            tags.put(TrackingParam.EVENT_TIME_STAMP, timestamps.toString());
        } else {
            tags.put(TrackingParam.EVENT_TIME_STAMP, EventStatus.NA.toString());
        }
        tagEvent();
    }
}
