/*
 * JSON property keys for a status and its error description; toString returns the key text, such
 * as "errorDescription" for ERROR_DESCRIPTION.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum StatusAttributeKey implements TagKey {

    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private final String attrKey;

    StatusAttributeKey(String attributeKey) {
        attrKey = attributeKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
