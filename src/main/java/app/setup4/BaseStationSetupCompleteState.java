package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * Analytics event for the set-up complete screen, shared as one lazily created instance.
 */
public final class BaseStationSetupCompleteState extends TaggedEvent {
    public static volatile BaseStationSetupCompleteState instance;

    public void finish() {
        // Duration is whole seconds since timestamp, truncated, so 2,999 ms is sent as "2".
        this.tags.put(SetupCompleteKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    /**
     * Records the set-up as complete (end state Yes) and sends the event, as the Yes answer of the
     * progress screen does, for a completion screen that asks nothing.
     */
    public void markComplete() {
        this.tags.put(SetupCompleteKey.END_STATE, SetupCompleteResult.YES.toString());
        tagEvent();
    }

    /**
     * Holds the class lock while creating, so every caller shares one instance.
     */
    public static synchronized BaseStationSetupCompleteState getInstance() {
        BaseStationSetupCompleteState baseStationSetupCompleteState;
        synchronized (BaseStationSetupCompleteState.class) {
            if (instance == null) {
                instance = new BaseStationSetupCompleteState();
            }
            baseStationSetupCompleteState = instance;
        }
        return baseStationSetupCompleteState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_BASE_STATION_SETUP_COMPLETE;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        // Defaults to Back, which is the end state sent if no other is set.
        this.tags.put(SetupCompleteKey.END_STATE, SetupCompleteResult.BACK.toString());
        this.tags.put(SetupCompleteKey.DURATION, String.valueOf(0));
    }
}
