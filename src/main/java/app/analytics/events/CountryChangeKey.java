/*
 * Property keys for the changed-country event, the previous country value and the current country,
 * as returned by toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum CountryChangeKey implements TagKey {
    PREVIOUS_VALUE("previousValue"),
    COUNTRY("country");
    
    private final String key;

    private CountryChangeKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
