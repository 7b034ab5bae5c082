package analytics2;

import app.analytics6.TagKey;

/**
 * Property keys for rebate events. toString returns the reported key, so renaming a constant is
 * harmless, but changing its string changes the key that gets sent.
 */
public enum RebateAttribute implements TagKey {
    /**
     * The type of the rebate (In-App/Web).
     */
    REBATE_TYPE("rebateType"),

    /**
     * The number of times this rebate has been attempted.
     */
    RETRY_COUNT("retryCount"),

    /**
     * Whether the rebate requires a UAN to submit the rebate claim (Yes/No/NA).
     */
    UAN_REQUIRED("uanRequired"),

    /**
     * The name of the selected rebate, or NA.
     */
    REBATE_SELECTED("rebateSelected"),

    /**
     * The rebate service ID.
     */
    REBATE_SERVICE_ID("rebateServiceID"),

    /**
     * Whether a phone number is required to process the rebate claim.
     */
    PHONE_NUMBER_REQUIRED("phoneNumberRequired"),

    /**
     * Whether the number of square feet of the household is required to process the rebate claim.
     */
    SQUARE_FOOTAGE_REQUIRED("squareFootageRequired"),

    /**
     * The error description, if any.
     */
    ERROR_DESCRIPTION("errorDescription");

    private String attrKey;

    RebateAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
