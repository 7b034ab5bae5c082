/*
 * Names the three migration calls with readable labels returned by getReadableName, and
 * MigrationApiClient switches on them when routing completions.
 */
package migration;

import app.error.HasReadableName;

public enum MigrationApiType implements HasReadableName {

    GET_MIGRATION_CONFIG("Migration Fetch Details"),
    GET_SOLNETRO_ID("Migration User Solnetro ID"),
    POST_USER_DATA("Migration Update User Details");

    private String name;

    MigrationApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
