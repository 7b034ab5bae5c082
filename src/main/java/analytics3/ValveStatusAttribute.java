/*
 * Lists the valve status event property keys, the old status, new status and screen type, each
 * rendered by toString as its JSON key.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ValveStatusAttribute implements TagKey {
    OLD_STATUS("oldStatus"),
    SCREEN_TYPE("screenType"),
    NEW_STATUS("newStatus");

    private final String attrKey;

    ValveStatusAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
