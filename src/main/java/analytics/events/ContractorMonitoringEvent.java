/*
 * Analytics event for contractor monitoring, created lazily as a singleton. initTags fills the
 * inherited tag map with a duration of "0" and "No" for each click flag and for the deletion flag,
 * so every key has a value before callers change any of them.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ContractorMonitoringEvent extends TaggedEvent {
    public static volatile ContractorMonitoringEvent instance;

    /**
     * Synchronized, so two threads making the first call at the same moment cannot build two
     * instances.
     */
    public static synchronized ContractorMonitoringEvent getInstance() {
        if (instance == null) {
            instance = new ContractorMonitoringEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.CONTRACTOR_MONITORING;
    }

    @Override
    public void initTags() {
        tags.put(ContactClickKey.DURATION, String.valueOf(0));
        tags.put(ContactClickKey.EMAIL_CLICKED, YesNoValue.NO.toString());
        tags.put(ContactClickKey.WED_ADDRESS_CLICKED, YesNoValue.NO.toString());
        tags.put(ContactClickKey.PHONE_CLICKED, YesNoValue.NO.toString());
        tags.put(ContactClickKey.CONTRACTOR_DELETED, YesNoValue.NO.toString());
    }

}
