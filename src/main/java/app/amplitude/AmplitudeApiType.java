/*
 * Lists the Amplitude request kinds, and each constant carries the label that getReadableName
 * returns.
 */
package app.amplitude;

import app.error.HasReadableName;

public enum AmplitudeApiType implements HasReadableName {
    AMPLITUDE_DELETE_USER("Amplitude Delete User");

    private String str;

    AmplitudeApiType(String str) {
        this.str = str;
    }

    @Override
    public String getReadableName() {
        return str;
    }
}
