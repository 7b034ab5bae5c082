/*
 * Holds the sub-branding JSON keys; PRO_ID maps to partnerAccountID, and toString returns the key.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum SubBrandingAttribute implements TagKey {
    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    STATUS("subBrandingStatus");

    private final String attrKey;

    SubBrandingAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
