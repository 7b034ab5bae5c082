/*
 * Enum of the demand-response API call types, each carrying a readable label that getReadableName
 * returns.
 */
package app.api.demandresponse;

import app.error.HasReadableName;

public enum DemandResponseApiType implements HasReadableName {

    CANCEL_DR("Demand Response Cancel");

    private final String name;

    DemandResponseApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
