/*
 * Singleton event for ZwaveEvent.InclusionModeActiveEvent that defaults to a Success end state and
 * zero duration. updateDuration rewrites only the duration tag from the inherited timestamp and
 * does not call tagEvent.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class InclusionModeActiveReport extends TaggedEvent {
    public static volatile InclusionModeActiveReport instance;
    public static synchronized InclusionModeActiveReport getInstance() {
        if (instance == null) {
            instance = new InclusionModeActiveReport();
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
        return ZwaveEvent.InclusionModeActiveEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(InclusionModeKey.EndState, InclusionModeValue.Success.toString());
        tags.put(InclusionModeKey.Duration, String.valueOf(0));
    }

    public void updateDuration() {
        // Integer division truncates to whole seconds: 1500 ms elapsed stores 1, and anything
        // under 1000 ms stores 0.
        int duration = (int)((System.currentTimeMillis()-timestamp)/1000);
        tags.put(InclusionModeKey.Duration, String.valueOf(duration));
    }
}
