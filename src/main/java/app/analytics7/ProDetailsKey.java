/*
 * Tag keys for the pro details event: a value, contact and email selection flags, and a source;
 * toString returns each key text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum ProDetailsKey implements TagKey {
    VALUE("Value"),
    IS_CONTACT_SELECTED("ProContactNumberSelection"),
    IS_EMAIL_SELECTED("ProEmailSelection"),
    SOURCE("ProDetailsSource");

    private String mKeyName;

    ProDetailsKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
