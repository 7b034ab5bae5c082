/*
 * Supplies the three property keys for humidity events. toString returns the camel-case key text
 * under which the humidification event writes its values.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum HumidityAttr implements TagKey {
    IS_ENABLED("isEnabled"),
    TARGET_HUMIDITY("targetHumidity"),
    OLD_TARGET_HUMIDITY("oldTargetHumidity");

    private final String attrKey;

    HumidityAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
