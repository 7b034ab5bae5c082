/*
 * Names the three dashboard device reorder operations: fetch, update and sync. Each constant
 * carries a readable label, and getValue and getReadableName both return it unchanged.
 */
package app.dashboard.reorder2;

import app.error.HasReadableName;

public enum DashboardReorderOperation implements HasReadableName {
    GET_DASHBOARD_DEVICE_REORDER("Reorder Fetch Dashboard Device Order"),
    UPDATE_DASHBOARD_DEVICE_ORDER("Reorder Update Dashboard Device Order"),
    SYNC_DASHBOARD_DEVICE_ORDER("Reorder Sync Dashboard Device Order");

    private final String value;

    DashboardReorderOperation(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String getReadableName() {
        return value;
    }
}
