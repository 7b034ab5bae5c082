/*
 * Property names for UpdatedLocationDetailsEvent; each key is a camel-case flag name except
 * STATE's, "StateUpdated", which starts with a capital letter.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum LocationDetailsKey implements TagKey {
    NAME("nameUpdated"),
    ADDRESS("addressUpdated"),
    CITY("cityUpdated"),
    STATE("StateUpdated"),
    ZIP("zipUpdated"),
    COUNTRY("countryUpdated");

    private final String key;

    LocationDetailsKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
