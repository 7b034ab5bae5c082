/*
 * Outcome of geofence registration, stored by name in MonitoringStatus.
 */
package com.honeywell.granite.services.model.geofence;

// Имя: GeofenceMonitoringState

public enum GeofenceMonitoringState {
    Success,
    Failed
}
