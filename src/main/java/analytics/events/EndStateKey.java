/*
 * Single tag key whose toString gives "End state", the text that labels an end state value.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum EndStateKey implements TagKey {
    END_STATE("End state");

    private String name;

    EndStateKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
