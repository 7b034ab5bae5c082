/*
 * Singleton event for viewing the acknowledgment policy; updateSuperProperties does nothing, so
 * the inherited property map is left as it was.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;

public final class ViewedAckPolicyEvent extends AmplitudeEventBase {
    public static final ViewedAckPolicyEvent INSTANCE = new ViewedAckPolicyEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ACK_POLICY;
    }

    @Override
    public final void updateSuperProperties() {
    }
}
