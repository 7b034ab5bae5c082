/*
 * A single request type that tags event log calls and gives them a readable name.
 */
package eventlog;

import app.error.HasReadableName;

public enum EventLogType implements HasReadableName {
    POST_EVENT_LOG("Event Log Save");

    private String name;

    EventLogType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
