/*
 * Groups a geofence type, its fence values and a title into one alert; the constructor fills all
 * three public fields.
 */
package com.honeywell.granite.framework.model.geofence;

/**
 * Geofence alert model
 */
public final class GeofenceAlert {
    public GeofenceType mType;
    public String mTitle;
    public LyricFenceValues mGeofence;

    public GeofenceAlert(final GeofenceType type, final LyricFenceValues geofence, final String title) {
        mType = type;
        mGeofence = geofence;
        mTitle = title;
    }
}
