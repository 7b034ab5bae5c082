/*
 * Property keys for HVAC mode analytics: the current mode as "hvacMode" and the permitted modes as
 * "allowedHVACModes", both returned by toString.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum HvacModeAttributeKey implements TagKey {
    HVAC_MODE("hvacMode"),
    ALLOWED_MODE("allowedHVACModes");

    private final String attrKey;

    /**
     *
     * @param attrKey String
     */
    HvacModeAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        return this.attrKey;
    }
}
