/*
 * Lists JSON keys for rebate counts: rebates displayed, in-app and ineligible. toString returns
 * the key.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum RebateCountAttribute implements TagKey {
    REBATE_COUNT("rebateCountDisplayed"),
    NUMBER_OF_IN_APP_REBATES("numberOfInAppRebates"),
    NUMBER_OF_INELIGIBLE_REBATES("numberOfIneligibleRebates");

    private String attrKey;

    RebateCountAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
