package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Same key strings as ProDetailKey. "partnerAccountID" also appears in ProDataConsentKey.
 */
public enum ProKey implements TagKey {
    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    STATUS("subBrandingStatus");

    private String name;

    ProKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
