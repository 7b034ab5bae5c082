/*
 * Analytics event that reports the DISABLE_TOUCH_ID label through the inherited TaggedEvent
 * behaviour; the instance field is not assigned within this class.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DisableTouchIdEvent extends TaggedEvent {
    public static volatile DisableTouchIdEvent instance;

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DISABLE_TOUCH_ID;
    }

    @Override
    public void initTags() {
        ErrorDialogChoice endState = ErrorDialogChoice.CANCEL;
    }

}
