/*
 * Holds the two property keys for configuration changes; toString yields the key, so NEW_CONFIG
 * serializes as "configurationType".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ConfigAttribute implements TagKey
{
    OLD_CONFIG("oldConfigurationType"),
    NEW_CONFIG("configurationType");
    private final String attrKey;

    ConfigAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
