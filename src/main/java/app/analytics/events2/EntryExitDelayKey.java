/*
 * Single key for the entry or exit delay property; toString returns the JSON key string.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum EntryExitDelayKey implements TagKey {
    ENTRY_EXIT_DELAY("entryOrExitDelay");

    private String attrKey;

    EntryExitDelayKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
