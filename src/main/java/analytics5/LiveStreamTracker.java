/*
 * Tagged analytics event for a live stream: getEvent returns the state field as its label, and
 * initTags adds nothing, so callers supply every tag.
 */
package analytics5;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import clip.ClipCollection;

public final class LiveStreamTracker extends TaggedEvent
{
    public static volatile LiveStreamTracker instance;
    public ClipCollection settings;
    public AnalyticsEvent state;

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return this.state;
    }
}
