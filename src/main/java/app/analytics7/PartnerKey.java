/*
 * Tag keys for partner name and partner id; toString returns the lowercase key text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum PartnerKey implements TagKey {
    PARTNER_NAME("partner name"),
    PARTNER_ID("partner id");

    private String mKey;

    PartnerKey(final String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
