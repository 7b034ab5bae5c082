/*
 * Lazily created single analytics event for viewing key fob details. It tags firmware version,
 * model version and firmware update date, all defaulting to Not Applicable.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class KeyFobDetailsAnalytics extends TaggedEvent {
    public static volatile KeyFobDetailsAnalytics instance;

    /**
     * Holds the class lock while checking and creating, so only one instance is made even when
     * first calls race; later calls return that same object.
     */
    public static synchronized KeyFobDetailsAnalytics getInstance() {
        synchronized (KeyFobDetailsAnalytics.class) {
            if (instance == null) {
                instance = new KeyFobDetailsAnalytics();
            }
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.KEY_FOB_DETAILS_VIEWED;
    }

    @Override
    public final void initTags() {
        // Uses the NotApplicableStatus label, whose text matches NotApplicableLabel.
        this.tags.put(DeviceInfoField.FW_VERSION, NotApplicableStatus.NA.toString());
        this.tags.put(DeviceInfoField.MODEL_VERSION, NotApplicableStatus.NA.toString());
        this.tags.put(DeviceInfoField.FW_LAST_UPDATE, NotApplicableStatus.NA.toString());
    }
}
