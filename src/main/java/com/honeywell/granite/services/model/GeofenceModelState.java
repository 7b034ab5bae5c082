/*
 * Shared holder, created once when the class loads, for a CircularList and a GeofenceMonitor that
 * the constructor builds fresh.
 */
package com.honeywell.granite.services.model;

import com.honeywell.granite.framework.utils.CircularList;

import app.diy.country.GeofenceMonitor;

// Имя: GeofenceModelState

public final class GeofenceModelState {

    public static final GeofenceModelState INSTANCE = new GeofenceModelState();

    public CircularList frameworkUtils;
    public GeofenceMonitor geofenceMonitor;

    public GeofenceModelState() {
        this.frameworkUtils = new CircularList();
        this.geofenceMonitor = new GeofenceMonitor();
    }
}
