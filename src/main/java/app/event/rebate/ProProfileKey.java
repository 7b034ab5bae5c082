/*
 * Holds the partner profile property names; PRO_ID uses "partnerAccountID", the same text as
 * ProSubmissionKey.PRO_ID, and STATUS is "subBrandingStatus".
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for ProProfile Key
 *
 */
public enum ProProfileKey implements TagKey {

    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    STATUS("subBrandingStatus"),
    PRO_DATA_CONSENT_STATUS("proDataConsentStatus"),
    PRIMARY_PRO("primaryPro");

    private String name;

    private ProProfileKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
