/*
 * Property keys of the system-status analytics event; toString gives the key each setter in
 * SystemStatusEvent uses to store its value.
 */
package analytics2;

import app.analytics6.TagKey;

public enum SystemStatusAttribute implements TagKey {
    STATUS("status"),
    COUNTRY("country"),
    TIME_FOR_EVENT("timeForEvent"),
    VIEWED_STATUS_WEB_PAGE("viewedStatusWebPage"),
    TRIGGER("trigger"),
    CAN_BYPASS("canBypass");

    private final String attrKey;

    SystemStatusAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
