/*
 * Lists the integration request kinds, and each constant carries the label that getReadableName
 * returns.
 */
package app.amplitude;

import app.error.HasReadableName;

public enum IntegrationApiType implements HasReadableName {
    GET_INTEGRATION_INFO("Integration Fetch Info");

    private String str;

    IntegrationApiType(String str) {
        this.str = str;
    }

    @Override
    public String getReadableName() {
        return str;
    }
}
