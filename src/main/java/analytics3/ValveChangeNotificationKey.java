/*
 * Two notification property names, one for alerts and one for email, which the manage-alerts event
 * seeds with not-applicable; toString returns each name.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ValveChangeNotificationKey implements TagKey {
    ALERT_NOTIFICATION("valveChangeAlertNotification"),
    EMAIL_NOTIFICATION("valveChangeEmailNotification");

    private final String attrKey;

    ValveChangeNotificationKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
