package app.analytics5;

import app.analytics6.TagKey;

/**
 * Only key is "cta", the same string the other CTA key enums send.
 */
public enum InstWifiSelectionAttribute implements TagKey {
    CTA("cta");

    private final String attrKey;

    InstWifiSelectionAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
