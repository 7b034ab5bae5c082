/*
 * Singleton event for ZwaveEvent.EnteringExclusionModeEvent that defaults to a Failure end state
 * and zero duration. reportFailure sets Failure again, stores the elapsed time and then calls
 * tagEvent.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class EnteringExclusionReport extends TaggedEvent{

    public static volatile EnteringExclusionReport instance;

    public static synchronized EnteringExclusionReport getInstance() {
        if (instance == null) {
            instance = new EnteringExclusionReport();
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
        return ZwaveEvent.EnteringExclusionModeEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(EnteringExclusionKey.EndState,EnteringExclusionValue.Failure.toString());
        tags.put(EnteringExclusionKey.Duration, String.valueOf(0));
    }

    public void reportFailure() {
        tags.put(EnteringExclusionKey.EndState,EnteringExclusionValue.Failure.toString());
        // Whole seconds since the inherited timestamp, truncated by integer division; for example,
        // 2500 ms elapsed gives 2.
        int duration = (int)((System.currentTimeMillis()-timestamp)/1000);
        tags.put(EnteringExclusionKey.Duration, String.valueOf(duration));
        tagEvent();
    }
}
