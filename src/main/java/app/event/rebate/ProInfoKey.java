/*
 * Three tag keys whose toString returns "partnerAccountID", "companyName" and "status"; PRO_ID
 * shares its name with ProLogoKey.PRO_ID.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum ProInfoKey implements TagKey {
    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    STATUS("status");

    private String mProProfileEventKey;


    ProInfoKey(String mProProfileEventKey) {
        this.mProProfileEventKey = mProProfileEventKey;
    }

    @Override
    public String toString() {
        return mProProfileEventKey;
    }
}
