/*
 * Gives each marketplace request kind a fixed readable label. getReadableName and getValue return
 * the same stored string, so both accessors always agree for every constant.
 */
package app.marketplace.offers;

import app.error.HasReadableName;

public enum MarketplaceRequestType implements HasReadableName {
    GET_OFFERS("Marketplace Fetch Offers"),
    GET_PARTNER_CODE("Marketplace Fetch Partner Code"),
    GET_PARTNER_NAME("Marketplace Fetch Partner Name"),
    GET_REBATE_STATUS("Marketplace Fetch Rebate Status"),
    SUBMIT_OFFERS("Marketplace Submit Offers");

    private final String value;

    private MarketplaceRequestType(String value) {
        this.value = value;
    }

    @Override
    public String getReadableName() {
        return value;
    }

    public final String getValue() {
        return value;
    }
}
