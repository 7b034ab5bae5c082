/*
 * Provides one shared analytics event for the QR screen. It starts with end state "Next" and
 * duration 0, and recordDuration sends it.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class QrScreenState extends TaggedEvent {

    public static volatile QrScreenState instance;

    public static synchronized QrScreenState getInstance() {
        if (instance == null) {
            instance = new QrScreenState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_QR_SCREEN;
    }

    @Override
    public void initTags() {
        tags.put(ButtonStateDurationKey.END_STATE, PromptNavigationChoice.NEXT.toString());
        tags.put(ButtonStateDurationKey.DURATION, String.valueOf(0));
    }

    /**
     * Measures from the inherited timestamp to now, truncated to whole seconds: 12,999 ms gives
     * 12. It overwrites only the duration tag, so the end state stays as it was, then sends the
     * event.
     */
    public void recordDuration() {
        long finish = System.currentTimeMillis();
        long duration = finish - timestamp;
        int durationSecs = (int) (duration / 1000);

        tags.put(ButtonStateDurationKey.DURATION, String.valueOf(durationSecs));

        tagEvent();
    }
}
