/*
 * Keys for enhanced deterrence properties; CHIME shares the "chime" string with
 * ChimeKey.CHIME_VALUE.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum EnhancedDeterrenceKey implements TagKey {
    STATUS("status"),
    CHIME("chime");

    private String attrKey;

    EnhancedDeterrenceKey(String key){
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
