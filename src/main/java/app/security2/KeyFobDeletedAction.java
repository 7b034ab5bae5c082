/*
 * Analytics event for deleting a key fob. Its single tag, the base station firmware version,
 * starts as "Not Applicable", and getEvent returns KEY_FOB_DELETED.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class KeyFobDeletedAction extends TaggedEvent {
    public static volatile KeyFobDeletedAction instance = null;

    /**
     * Synchronized lazy creation gives every caller the same instance.
     */
    public static synchronized KeyFobDeletedAction getInstance() {
        if (instance == null) {
            instance = new KeyFobDeletedAction();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(BaseStationInfoKey.FW_VERSION, NotApplicableType.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.KEY_FOB_DELETED;
    }
}
