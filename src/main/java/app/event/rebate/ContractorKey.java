/*
 * Holds the property names used by contractor mode events; USER maps to "userType", not "user",
 * and USER_ID maps to "userID".
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for Contractor Key
 *
 */
public enum ContractorKey implements TagKey {

    USER("userType"),
    USER_ID("userID"),
    CONTRACTOR_MODE_ENTRY("contractorModeEntry"),
    CONTRACTOR_MODE("contractorMode");

    private String name;

    private ContractorKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
