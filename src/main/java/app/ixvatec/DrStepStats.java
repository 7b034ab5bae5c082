/*
 * A single tracker for the DR stage. initTags sets not-enrolled, not-applicable and zero-duration
 * defaults, and stop records the elapsed seconds and then reports the event.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DrStepStats extends TaggedEvent {
    public static volatile DrStepStats instance;

    public static synchronized DrStepStats getInstance() {
        if (instance == null) {
            instance = new DrStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_DR;
    }

    @Override
    public final void initTags() {
        tags.put(DrStatKey.HB_DR_ENROLMENT, DrStatValue.NOT_ENROLLED.toString());
        tags.put(DrStatKey.OFFER_LIST, DrStatValue.NOT_APPLICABLE.toString());
        tags.put(DrStatKey.DURATION, String.valueOf(0));
    }

    public final void stop() {
        // elapsed seconds since the start time
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        // Integer division truncates, so a start 2,999 ms ago gives 2. The tag is written before
        // tagEvent so that the report carries it.
        tags.put(DrStatKey.DURATION, String.valueOf(duration));
        tagEvent();
    }
}
