/*
 * Enumerates the single feedback request, POST_FEEDBACK, with the readable label returned by
 * getReadableName.
 */
package app.thermostat2;

import app.error.HasReadableName;

public enum FeedbackCommand implements HasReadableName {

    POST_FEEDBACK("Feedback Save");

    private String readableName;

    FeedbackCommand(String readableName) {
        this.readableName = readableName;
    }

    @Override
    public String getReadableName() {
        return readableName;
    }
}
