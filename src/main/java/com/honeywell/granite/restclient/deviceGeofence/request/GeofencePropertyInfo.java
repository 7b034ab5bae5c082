/*
 * Pairs a key with a list of SetpointValue entries, both set once by the constructor. The list
 * reference is kept as given, not copied.
 */
package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeofencePropertyInfo {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private List<SetpointValue> value; 

    public GeofencePropertyInfo(String key, List<SetpointValue> value) {
        super();
        this.key = key;
        this.value = value;
    }

}
