/*
 * Keys for the failed-API event: the API, its code and a description; toString gives each key.
 */
package analytics2;

import app.analytics6.TagKey;

public enum FailedApiAttribute implements TagKey {
    API("api"),
    CODE("code"),
    DESCRIPTION("description");

    private final String attrKey;

    FailedApiAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
