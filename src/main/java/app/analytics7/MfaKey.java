/*
 * Tag keys for the MFA login event; the texts are capitalized single words, which toString
 * returns.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum MfaKey implements TagKey {
    SOURCE("Source"), MODE("Mode"), STATUS("Status"), MESSAGE("Message"), METHOD("Method"), ACTION("Action");

    private String mKeyName;

    MfaKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
