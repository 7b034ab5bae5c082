/*
 * Single tag key whose toString yields "Partners Count" as the key text for a count tag.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  PartnersCountKey implements TagKey {

    PARTNERS_COUNT("Partners Count");

    private String name;

    PartnersCountKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
