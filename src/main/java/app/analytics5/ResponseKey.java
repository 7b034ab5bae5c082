/*
 * Supplies property keys for a response's status, error description and call to action. toString
 * returns the key text in place of the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ResponseKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    CTA("cta");

    private final String attrKey;

    ResponseKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
