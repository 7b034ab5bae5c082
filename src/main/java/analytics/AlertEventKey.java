package analytics;

import app.analytics6.TagKey;

/**
 * Tag keys of the WLD alert events; toString gives the name that is reported.
 */
public enum AlertEventKey implements TagKey {
    ALERT_TYPE("Alert Type");

    private final String key;

    AlertEventKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
