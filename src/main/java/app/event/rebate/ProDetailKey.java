/*
 * Pro detail property keys. toString gives the JSON key, so PRO_ID yields "partnerAccountID".
 * ProUrlClickEvent builds its properties from these keys.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum ProDetailKey implements TagKey {
    PRO_ID("partnerAccountID"),
    COMPANY_NAME("companyName"),
    STATUS("subBrandingStatus");

    private String name;

    ProDetailKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
