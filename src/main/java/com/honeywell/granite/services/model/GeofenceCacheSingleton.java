package com.honeywell.granite.services.model;

import com.honeywell.granite.framework.utils.ItemMap;

// Имя: GeofenceCacheSingleton

public final class GeofenceCacheSingleton extends ItemMap {

    /**
     * Shared lookup from card type to its CardHandler; GeofenceCardSelector casts every value read
     * from it to CardHandler.
     */
    public static final GeofenceCacheSingleton INSTANCE;

    static {
        INSTANCE = new GeofenceCacheSingleton();
    }

    /** The same map, under the names other callers use. */
    public static final GeofenceCacheSingleton cardHandlers = INSTANCE;
    public static final GeofenceCacheSingleton cards = INSTANCE;

}
