package cache;

import java.util.HashMap;

/**
 * A store of values by key, filled by the repository that hands it out and read with get; a key
 * with no entry gives null.
 */
public final class DataCache {
    private final HashMap entries = new HashMap();

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, value);
    }
}
