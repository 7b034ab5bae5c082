/*
 * Delivery state of a GeofenceEvent, which starts at NotSent.
 */
package com.honeywell.granite.services.model.geofence;

// Имя: GeofenceStatus

public enum GeofenceStatus {
    NotSent,
    Success,
    Failed
}
