/*
 * Tag keys for the setup-complete event. This enum has only a timestamp and an end state.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum SetupCompleteKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    END_STATE("End State");

    private String name;

    SetupCompleteKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
