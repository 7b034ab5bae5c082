package app.event.rebate;

import app.analytics6.TagKey;

/**
 * PRO_DATA_CONSENT_STATUS is sent as plain "status", the same text as CommonResponse.STATUS.
 */
public enum ProDataConsentKey implements TagKey {
    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    PRO_DATA_CONSENT_STATUS("status"),
    PRIMARY_PRO("primaryPro"),
    VIEWED_TERMS("viewedTerms"),
    SOURCE("source");

    private String name;

    ProDataConsentKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
