/*
 * Shared analytics event for the DIY TCC finalising import step. getInstance lazily creates a
 * single instance under the class lock. initTags seeds duration 0 and NA for end state and error
 * message. recordEnd replaces end state and duration, then sends the event through tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

//tag keys: duration, end state, error message   tag: DIY TCC Finalising Import
public final class DiyTccFinalisingEvent extends TaggedEvent {

    public static volatile DiyTccFinalisingEvent instance = null;

    public static synchronized DiyTccFinalisingEvent getInstance() {
        if (instance == null) {
            instance = new DiyTccFinalisingEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return ThermostatEvent.DIY_TCC_FINALISING_IMPORT;
    }

    @Override
    public void initTags() {
        tags.put(ScheduleResultKey.DURATION, String.valueOf(0));
        tags.put(ScheduleResultKey.END_STATE, DeviceImportResult.NA.toString());
        tags.put(ScheduleResultKey.ERROR_MESSAGE, DeviceImportResult.NA.toString());
    }

    public void recordEnd(String endState) {
        // Whole seconds since the inherited timestamp, truncated, so 2999 ms gives 2.
        int secondsTaken = (int) ((System.
                currentTimeMillis() - timestamp) / 1000);

        tags.put(ScheduleResultKey.END_STATE, endState);
        tags.put(ScheduleResultKey.DURATION, String.valueOf(secondsTaken));

        tagEvent();
    }
}
