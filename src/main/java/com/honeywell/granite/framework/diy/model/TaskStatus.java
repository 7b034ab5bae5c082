/*
 * Maps status strings received from a server to constants; fromServerValue matches exactly and
 * case-sensitively, falling back to UNKNOWN.
 */
package com.honeywell.granite.framework.diy.model;

/**
 * The Enum TaskStatus , status of a task
 */
public enum TaskStatus {

    CREATED("Created"),
    RUNNING("Running"),
    REPEATED("Repeated"),
    SUCCEEDED("Succeeded"),
    FAILED("Failed"),
    UNKNOWN("Unknown");

    public static TaskStatus fromServerValue(final String serverValue) {
        for (final TaskStatus type : TaskStatus.values()) {
            // Example: "running" does not equal "Running", so it yields UNKNOWN; a null input also
            // yields UNKNOWN because equals(null) is false.
            if (type.getServerValue().equals(serverValue)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    private String mServerValue;

    TaskStatus(final String key) {
        mServerValue = key;
    }

    private String getServerValue() {
        return mServerValue;
    }
}
