/*
 * Maps the two configuration event keys to the names written into the event's JSON properties,
 * which toString returns.
 */
package app.analytics5;

import app.analytics6.TagKey;

/** Keys for the configuration screen event. */
public enum ConfigurationKey implements TagKey {
    CTA("cta"),
    CURRENT_CONFIG("configurationType");
    
    private final String attrKey;

    ConfigurationKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
