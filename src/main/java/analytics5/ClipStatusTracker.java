/*
 * Tagged analytics event for clip status: getEvent returns whatever clipState holds, and initTags
 * adds nothing, so tags come only from callers.
 */
package analytics5;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import clip.ClipCollection;

public final class ClipStatusTracker extends TaggedEvent {
    public static volatile ClipStatusTracker instance;
    public AnalyticsEvent clipState;
    public ClipCollection settings;

    @Override
    public final EventLabel getEvent() {
        return clipState;
    }

    @Override
    public final void initTags() {
    }
}
