/*
 * Names the geofence kinds that a GeofenceAlert's type field can take.
 */
package com.honeywell.granite.framework.model.geofence;

public enum GeofenceType {
    CENTER,
    RADIUS,
    RADIUS_AND_CENTER,
    DIY,
    SCHEDULE,
    ENABLE_AND_SET_RADIUS_AND_CENTER,
    NO_CENTER,
    RADIUS_NO_CENTER
}
