/*
 * Lists the single runtime-data API call together with the readable label that getReadableName
 * returns.
 */
package runtime;

import app.error.HasReadableName;

public enum RuntimeApi implements HasReadableName {
    // Titan
    GET_RUNTIME_DATA("Fetch HVAC Runtime Data");

    private String name;
    RuntimeApi(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
