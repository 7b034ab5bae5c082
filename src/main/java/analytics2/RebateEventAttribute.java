/*
 * Lists the JSON keys of the submitted-rebate event, from status and error details to which inputs
 * were required; toString returns the exact key string.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum RebateEventAttribute implements TagKey {
    STATUS("status"),
    ERROR_CODE("errorCode"),
    ERROR_DESCRIPTION("errorDescription"),
    REBATE_SELECTED("rebateSelected"),
    RETRY_COUNT("retryCount"),
    UAN_REQUIRED("uanRequired"),
    ADDRESS_CHANGED("addressChanged"),
    REBATE_SERVICE_ID("rebateServiceID"),
    PHONE_NUMBER_REQUIRED("phoneNumberRequired"),
    SQUARE_FOOTAGE_REQUIRED("squareFootageRequired");

    private String attrKey;

    RebateEventAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
