/*
 * Identifies the tenant API calls, each carrying a readable label returned by getReadableName, for
 * example "Tenant Fetch".
 */
package tenant;

import app.error.HasReadableName;

public enum TenantApiType implements HasReadableName {

    GET_TENANTS("Tenant Fetch"),
    GET_TENANTS_BUNDLE("Tenant Fetch Bundle");

    private String name;

    TenantApiType(final String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
