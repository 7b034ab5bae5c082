/*
 * Names the three contractor monitoring requests, each with a fixed readable label; ContractorApi
 * stores one as its request type and passes it back to the callback on success.
 */
package contractor.monitoring;

import app.error.HasReadableName;

/**
 * This enum use for assigning keys for api request
 */
public enum ContractorAction  implements HasReadableName{
    DECLINE_CONTRACTOR("Contractor Monitoring Decline"),
    ACCEPT_CONTRACTOR("Contractor Monitoring Accept"),
    DELETE_CONTRACTOR("Contractor Monitoring Delete");

    private final String name;

    ContractorAction(final String name) {
        this.name = name;
    }

    /**
     * Returns the label given to this constant's constructor.
     */
    @Override
    public String getReadableName() {
        return name;
    }
}
