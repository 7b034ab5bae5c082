/*
 * CircularList that also indexes items by string key; putKeyed and removeKeyed update the map and
 * the list together, and clear empties both.
 */
package com.honeywell.granite.framework.utils;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;

import java.util.LinkedHashMap;

public final class KeyedCircularList<T extends DiyBaseLogic> extends CircularList<T> {
    public final LinkedHashMap<String, T> itemsByKey = new LinkedHashMap<>();

    @Override
    public final void clear() {
        super.clear();
        itemsByKey.clear();
    }

    public final void putKeyed(T item, String key) {
        itemsByKey.put(key, item);
        // A repeated key replaces the map entry but appends another item to the list.
        add(item);
    }

    public final T getByKey(String key) {
        return itemsByKey.get(key);
    }

    public final void removeKeyed(T handler, String key) {
        if (key != null && handler != null) {
            itemsByKey.remove(key);
            // Removes by position at the item's first occurrence; an item absent from the list
            // gives index -1 and throws IndexOutOfBoundsException.
            remove(indexOf(handler));
        }
    }
}
