/*
 * TypeToken subclass that carries GeofenceIdMap as its complete type for Gson.
 */
package com.honeywell.granite.services.model.geofence;

import com.google.gson.reflect.TypeToken;

class GeofenceIdMapTypeToken extends TypeToken<GeofenceIdMap>{

    public GeofenceIdMapTypeToken(){
        super();
    }

}
