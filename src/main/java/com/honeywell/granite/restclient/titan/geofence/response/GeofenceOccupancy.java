/*
 * Occupancy counts of a geofence, inside and outside; boxed, so missing counts are null rather
 * than 0.
 */
package com.honeywell.granite.restclient.titan.geofence.response;

import com.google.gson.annotations.SerializedName;

public class GeofenceOccupancy {
    @SerializedName("withinFence")
    public Integer withinFence;
    @SerializedName("outsideFence")
    public Integer outsideFence;
}
