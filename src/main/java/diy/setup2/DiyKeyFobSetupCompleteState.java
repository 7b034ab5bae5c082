/*
 * Names the analytics event for completing keyfob setup. initTags adds nothing, so no default end
 * state or duration goes into the inherited tags.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * Analytics event for the completion of the keyfob setup.
 */
public final class DiyKeyFobSetupCompleteState extends TaggedEvent {

    public static volatile DiyKeyFobSetupCompleteState instance;

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_KEY_FOB_SETUP_COMPLETE;
    }

    @Override
    public void initTags() {
    }
}
