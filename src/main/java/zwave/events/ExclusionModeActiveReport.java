/*
 * Singleton event for ZwaveEvent.ExclusionModeActiveEvent with Success as the default end state
 * and zero duration. updateDuration rewrites only the duration tag and, unlike
 * EnteringExclusionReport.reportFailure, does not call tagEvent.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class ExclusionModeActiveReport extends TaggedEvent {
    public static volatile ExclusionModeActiveReport instance;

    public static synchronized ExclusionModeActiveReport getInstance() {
        if (instance == null) {
            instance = new ExclusionModeActiveReport();
        }

        return instance;
    }

    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.ExclusionModeActiveEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(ExclusionModeKey.EndState, ExclusionModeValue.Success.toString());
        tags.put(ExclusionModeKey.Duration, String.valueOf(0));
    }

    public void updateDuration() {
        // Elapsed whole seconds since the inherited timestamp; for example, 61999 ms elapsed
        // stores 61.
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        tags.put(ExclusionModeKey.Duration, String.valueOf(duration));
    }
}
