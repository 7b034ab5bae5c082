/*
 * ItemMap that can be serialized. getKeys returns a new HashSet copied from the underlying map's
 * keys, so changing the set leaves the map untouched.
 */
package com.honeywell.granite.services.model.geofence;

import java.io.Serializable;
import java.util.HashSet;

import com.honeywell.granite.framework.utils.ItemMap;

// Имя: GeofenceIdMap

/**
 * Класс, представляющий отображение идентификаторов геофенсинга
 */
public final class GeofenceIdMap extends ItemMap implements Serializable {

    public GeofenceIdMap() {
        super();
    }

    public final HashSet getKeys() {
        return new HashSet(mMap.keySet());
    }

}
