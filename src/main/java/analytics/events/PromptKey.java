/*
 * Tag keys for the increased security prompt event, with the capitalized texts "Duration" and "End
 * state".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum PromptKey implements TagKey {

    DURATION("Duration"),
    END_STATE("End state");

    private String name;

    PromptKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
