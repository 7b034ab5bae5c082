package app.lyric;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Preference values by key, in insertion order. Once the modified flag is set (the values have
 * been handed back to the store) they can no longer be changed.
 */
public final class MutablePreferences extends Preferences {
    public final Map preferencesMap;
    public final AtomicBoolean modified;

    public MutablePreferences(boolean startFrozen) {
        this(new LinkedHashMap(), startFrozen);
    }

    public MutablePreferences(Map preferencesMap, boolean startFrozen) {
        this.preferencesMap = preferencesMap;
        this.modified = new AtomicBoolean(startFrozen);
    }

    public void checkNotFrozen() {
        if (modified.get()) {
            throw new IllegalStateException("Preferences cannot be changed once handed back to the store.");
        }
    }

    /** Stores value under key; a null value removes the key, a set is kept as a read-only copy. */
    public void set(PreferencesKey key, Object value) {
        checkNotFrozen();
        if (value == null) {
            preferencesMap.remove(key);
        } else if (value instanceof Set) {
            preferencesMap.put(key, Collections.unmodifiableSet(new LinkedHashSet((Set) value)));
        } else {
            preferencesMap.put(key, value);
        }
    }

    @Override
    public String toString() {
        return preferencesMap.toString();
    }
}
