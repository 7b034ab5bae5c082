/*
 * Names the single request type used for the status-page call, and gives it the readable label
 * used when status and errors are reported.
 */
package appstatus;

import app.error.HasReadableName;

public enum AppStatusApiType implements HasReadableName {
    APP_STATUS("Fetch App Components Status");
    
    private final String value;

    private AppStatusApiType(String str) {
        this.value = str;
    }

    @Override // app.error.HasReadableName
    public String getReadableName() {
        return getValue();
    }

    public final String getValue() {
        return this.value;
    }
}
