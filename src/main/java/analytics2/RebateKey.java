/*
 * toString returns the key text set at construction, such as "rebateServiceID" for
 * REBATE_SERVICE_ID.
 */
package analytics2;

import app.analytics6.TagKey;

public enum RebateKey implements TagKey {
    REBATE_SELECTED("rebateSelected"),
    REBATE_SERVICE_ID("rebateServiceID"),
    ERROR_DESCRIPTION("errorDescription");

    private String attrKey;

    RebateKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
