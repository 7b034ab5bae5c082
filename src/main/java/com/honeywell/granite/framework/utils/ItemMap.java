/*
 * Insertion-ordered map of items whose values can be taken as a fresh CircularList; adding an
 * existing key replaces the item but keeps its original position.
 */
package com.honeywell.granite.framework.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemMap {
    protected final Map<Object, Object> mMap = new LinkedHashMap<>();

    public final void add(Object key, Object item) {
        mMap.put(key, item);
    }

    public void clear() {
        mMap.clear();
    }

    public Object get(Object key) {
        return mMap.get(key);
    }

    public CircularList getItems() {
        return new CircularList(mMap.values());
    }

    public boolean isExists(Object key) {
        return mMap.containsKey(key);
    }

    public void remove(Object key) {
        mMap.remove(key);
    }

    public int size() {
        // Counts by copying every value into a new list, so each call takes time proportional to
        // the map size.
        return getItems().size();
    }
}
