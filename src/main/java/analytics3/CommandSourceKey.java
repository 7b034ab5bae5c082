/*
 * Holds four property-name strings for command source details and time taken; toString returns
 * each string unchanged, so it can serve directly as a JSON key.
 */
package analytics3;

import app.analytics6.TagKey;

public enum CommandSourceKey implements TagKey {
    COMMAND_SOURCE_NAME("commandSourceName"),
    COMMAND_SOURCE("commandSource"),
    COMMAND_SOURCE_DEVICE_ID("commandSourceDeviceID"),
    TIME_TAKEN("timeTaken");

    private final String attrKey;

    CommandSourceKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
