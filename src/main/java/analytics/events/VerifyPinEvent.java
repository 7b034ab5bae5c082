/*
 * Lazily created single event for PIN verification, reported under AnalyticsEvent.VERIFY_PIN;
 * initTags defaults the duration to zero and the end state to the "Success" label, using
 * CreatePinEventKey constants as tag keys.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class VerifyPinEvent extends TaggedEvent {

    public static volatile VerifyPinEvent instance;

    public static synchronized VerifyPinEvent getInstance() {
        if (instance == null) {
            instance = new VerifyPinEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {

        tags.put(CreatePinEventKey.DURATION, String.valueOf(0));
        tags.put(CreatePinEventKey.END_STATE, ActionResult.SUCCESS.toString());

    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VERIFY_PIN;
    }




}
