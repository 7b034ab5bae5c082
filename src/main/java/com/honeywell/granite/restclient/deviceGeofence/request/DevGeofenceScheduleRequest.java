package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.ArrayList;
import java.util.List;

import x8.c_2;

public class DevGeofenceScheduleRequest {

    @c_2("id")
    private String id = "{guid}";

    @c_2("tenantId")
    private String tenantId = "{guid}";

    @c_2("actionType")
    private String actionType = "Geofence";

    @c_2("entityType")
    private String entityType = "Any";

    /**
     * This stays null until setEntityFamilyComfort runs.
     */
    @c_2("entityFamily")
    private String entityFamily;

    @c_2("version")
    private String version = "v1";

    @c_2("description")
    private String description = "Geofence based actions to a thermostat device";

    @c_2("geofencePropertyInfo")
    private List<GeofencePropertyInfo> geofencePropertyInfo = null;

    public final void setEntityFamilyComfort() {
        this.entityFamily = "Comfort";
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through.
     */
    public final void setGeofencePropertyInfo(ArrayList<GeofencePropertyInfo> value) {
        this.geofencePropertyInfo = value;
    }    
}
