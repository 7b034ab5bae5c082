/*
 * Singleton event for ZwaveEvent.EnteringInclusionModeEvent. Its defaults are a Failure end state,
 * zero duration and a SpringBoard start point, and the class has no methods of its own to change
 * them.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class EnteringInclusionReport extends TaggedEvent {

    public static volatile EnteringInclusionReport instance;

    /**
     * Synchronized, so the lazily built instance is created once and shared by every caller.
     */
    public static synchronized EnteringInclusionReport getInstance() {
        if (instance == null) {
            instance = new EnteringInclusionReport();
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
        return ZwaveEvent.EnteringInclusionModeEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(EnteringInclusionKey.EndState,EnteringInclusionValue.Failure.toString());
        tags.put(EnteringInclusionKey.Duration, String.valueOf(0));
        tags.put(EnteringInclusionKey.StartPoint, EnteringInclusionValue.SpringBoard.toString());
    }
}
