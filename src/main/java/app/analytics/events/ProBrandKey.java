/*
 * Property keys for the tapped pro-brand event: partner account ID, screen type, option used and
 * company name, read through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ProBrandKey implements TagKey {
    PRO_ID("partnerAccountID"),
    SCREEN_TYPE("screenType"),
    OPTION_USED("optionUsed"),
    COMPANY_NAME("companyName");
    
    private final String key;

    private ProBrandKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
