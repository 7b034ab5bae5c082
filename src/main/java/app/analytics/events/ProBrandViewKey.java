/*
 * Property keys for the viewed pro-brand event; they carry the same strings as ProBrandKey except
 * for the option-used entry.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ProBrandViewKey implements TagKey {
    PRO_ID("partnerAccountID"),
    SCREEN_TYPE("screenType"),
    COMPANY_NAME("companyName");
    
    private final String key;

    private ProBrandViewKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
