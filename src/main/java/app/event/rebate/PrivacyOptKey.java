/*
 * Single key whose toString, "privacyOptedOut", PrivacyOptOutEvent uses in its proIdPayload.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum PrivacyOptKey implements TagKey {
    PRIVACY_OPTED("privacyOptedOut");

    private String name;

    PrivacyOptKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
