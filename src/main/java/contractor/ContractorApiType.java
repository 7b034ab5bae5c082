/*
 * Identifies the two contractor-mode installation status requests.
 * ConsumerInstallationStatusRequest stores one in mApiType to route completion, and
 * getReadableName returns its fixed label.
 */
package contractor;

import app.error.HasReadableName;

/**
 * ContractorApiType enum class
 */
public enum ContractorApiType implements HasReadableName {
    GET_CONSUMER_INSTALLATION_STATUS("Contractor Mode Fetch Consumer Installation Status"),
    PUT_CONSUMER_INSTALLATION_STATUS("Contractor Mode Update Consumer Installation Status");

    private final String name;

    ContractorApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
