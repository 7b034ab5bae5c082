/*
 * Top-level geofence schedule request. Six of its eight fields start as fixed literals;
 * entityFamily and geofencePropertyInfo start null and are filled by the two setters. The property
 * info list holds GeofencePropertyInfo entries, which nest SetpointValue, then Recurrence, then
 * Pattern to build the JSON tree.
 */
package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DevGeofenceScheduleRequest {

    @SerializedName("id")
    private String id = "{guid}";

    @SerializedName("tenantId")
    private String tenantId = "{guid}";

    @SerializedName("actionType")
    private String actionType = "Geofence";

    @SerializedName("entityType")
    private String entityType = "Any";

    @SerializedName("entityFamily")
    private String entityFamily;

    @SerializedName("version")
    private String version = "v1";

    @SerializedName("description")
    private String description = "Geofence based actions to a thermostat device";

    @SerializedName("geofencePropertyInfo")
    private List<GeofencePropertyInfo> geofencePropertyInfo = null;

    /**
     * This is the only way to set entityFamily, so it stays null unless this is called.
     */
    public final void setEntityFamilyComfort() {
        this.entityFamily = "Comfort";
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up in the
     * request.
     */
    public final void setGeofencePropertyInfo(ArrayList<GeofencePropertyInfo> value) {
        this.geofencePropertyInfo = value;
    }    
}
