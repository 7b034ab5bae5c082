/*
 * Abstract message base holding a name, text, three timing values and an attribute map that can be
 * merged in bulk.
 */
package com.localytics.androidx;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMessage {
    public final HashMap attributes = new HashMap();
    public long endTime;
    public long startTime;
    public long timestamp;
    public String message = null;
    public String name = null;

    public final void addAttributes(Map map) {
        // Null or empty maps are skipped; duplicate keys overwrite existing entries.
        if (map == null || map.size() <= 0) {
            return;
        }
        this.attributes.putAll(map);
    }
}
