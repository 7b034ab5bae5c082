/*
 * Holds an entity id and a module id for one entity of a geofence, with a fixed reference back to
 * the owning LyricGeofence. Both ids are nullable Integers and stay null until their setters run.
 */
package com.honeywell.granite.framework.model.geofence;

/**
 * Model representing a geofence entity
 */
public final class GeofenceEntity {

    private Integer entityId;
    private Integer entityModuleId;
    /**
     * parent reference
     */
    final LyricGeofence lyricGeofence;

    public GeofenceEntity(LyricGeofence lyricGeofence) {
        this.lyricGeofence = lyricGeofence;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityModuleId() {
        return entityModuleId;
    }

    public void setEntityModuleId(Integer entityModuleId) {
        this.entityModuleId = entityModuleId;
    }

}
