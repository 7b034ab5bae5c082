package app.alexa.setup;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class AlexaSetupAnalytics extends TaggedEvent {
    public static volatile AlexaSetupAnalytics instance;

    /**
     * Lazily created singleton. The method is synchronized, so concurrent first calls build only
     * one instance.
     */
    public static synchronized AlexaSetupAnalytics getInstance() {
        if (instance == null) {
            instance = new AlexaSetupAnalytics();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DAS_FTUE_ALEXA_SETUP;
    }

    @Override
    public final void initTags() {
        // The defaults record a dismissal with zero duration until reportDuration overwrites
        // DURATION.
        tags.put(AlexaMetricKey.END_STATE, AlexaSetupAction.DISMISS.toString());
        tags.put(AlexaMetricKey.DURATION, String.valueOf(0));
    }

    public final void reportDuration() {
        // Whole seconds since the timestamp, truncated, so 2500 ms gives 2.
        int timestampSpent = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        tags.put(AlexaMetricKey.DURATION, String.valueOf(timestampSpent));
        tagEvent();
    }
}
