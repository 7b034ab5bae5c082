/*
 * Analytics event for email contacts, reporting WLDEmailContacts. initTags seeds the
 * recipient-count tag with the string "0", so an event tagged without a count reports zero
 * recipients.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class EmailContactsEvent extends TaggedEvent
{
    public static volatile EmailContactsEvent instance;
    
    @Override
    public final void initTags() {
        tags.put(EmailCountKey.NUM_EMAIL_COUNT, String.valueOf(0));
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.WLDEmailContacts;
    }
}
