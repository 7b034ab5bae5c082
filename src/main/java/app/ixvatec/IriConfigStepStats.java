/*
 * A single tracker for the IRI configuration stage. initTags seeds defaults, and both
 * failIriConfig and stop end it by writing the elapsed seconds and reporting through tagEvent.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class IriConfigStepStats extends TaggedEvent {
    public static volatile IriConfigStepStats instance;

    public static synchronized IriConfigStepStats getInstance() {
        if (instance == null) {
            instance = new IriConfigStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_IRI_CONFIG;
    }

    @Override
    public final void initTags() {
        tags.put(IriStatKey.IRI_SKIPPED, IriStatValue.NOT_APPLICABLE.toString());
        tags.put(IriStatKey.IRI_CONFIGURATION_COMPLETE,
                IriStatValue.NOT_COMPLETED.toString());
        tags.put(IriStatKey.DURATION, String.valueOf(0));
    }

    /**
     * Marks the configuration as errored before calling stop, so the reported event carries the
     * error text instead of "Not Completed".
     */
    public final void failIriConfig() {
        tags.put(IriStatKey.IRI_CONFIGURATION_COMPLETE,
                IriStatValue.ERROR_IRI_CONFIG.toString());
        stop();
    }

    public final void stop() {
        // elapsed seconds since the start time
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        // Computed at stop time: a start 61,500 ms earlier is stored as "61".
        tags.put(IriStatKey.DURATION, String.valueOf(duration));
        tagEvent();
    }
}
