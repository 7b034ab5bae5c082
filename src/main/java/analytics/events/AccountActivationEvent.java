/*
 * Analytics event for platform account activation; initTags seeds one duration tag as "0", and
 * getEvent gives the label the event is reported under.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class AccountActivationEvent extends TaggedEvent {

    public static volatile AccountActivationEvent instance;

    @Override
    public void initTags() {
        tags.put(DurationKey.DURATION, String.valueOf(0));
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_ACCOUNT_ACTIVATION;
    }
}
