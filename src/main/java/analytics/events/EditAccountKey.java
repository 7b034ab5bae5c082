/*
 * Tag keys for the edit account event: the duration and end state key texts are capitalized, while
 * the two name-edited key texts are lower-case.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum EditAccountKey implements TagKey {
    DURATION("Duration"),
    END_STATE("End state"),
    FIRST_NAME_EDITED("first name edited"),
    LAST_NAME_EDITED("last name edited");

    private String name;

    EditAccountKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
