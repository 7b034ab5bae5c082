/*
 * A geofence trigger extended with a log-type name and a GeofenceEventData payload, whose device
 * state is captured when the log is built. Two logs are equal when their times, in whole seconds,
 * match.
 */
package com.honeywell.granite.services.model.geofence;

import com.google.gson.annotations.SerializedName;
/**
 * Класс представляет собой реализацию журнала геозоны.
 */
// Имя: GeofenceLog
public class GeofenceLog extends GeofenceTrigger {

    // Тип журнала геозоны
    @SerializedName("trigger")
    public String triggerLogType;
    // Дополнительные данные журнала геозоны
    @SerializedName("eventData")
    public GeofenceEventData mEventData;

    /**
     * The parent constructor resolves the location from stored preferences, so this throws
     * GeofenceException when no location is mapped.
     */
    public GeofenceLog(String geofenceId, GeofenceType type, GeofenceReason reason, GeofenceLogType geofenceLogType) throws GeofenceException {
        super(geofenceId, type, reason);

        this.mEventData = new GeofenceEventData();
        this.triggerLogType = geofenceLogType.getTypeName();
        mEventData.setDeviceState();
    }

    /**
     * Uses the given location id, so no preference lookup or exception occurs.
     */
    public GeofenceLog(String geofenceId, GeofenceType type, GeofenceReason reason, GeofenceLogType geofenceLogType, String locationId) {
        super(geofenceId, type, reason, locationId);

        this.mEventData = new GeofenceEventData();
        this.triggerLogType = geofenceLogType.getTypeName();
        mEventData.setDeviceState();
    }

    @Override
    public final boolean equals(Object o) {
        boolean areEqual;
        if (this == o) {
            areEqual = true;
        } else if (o != null && getClass() == o.getClass()) {
            GeofenceTrigger trigger = (GeofenceTrigger) o;
            // Only the time is compared, so two logs made in the same second are equal even with
            // different reasons or ids.
            areEqual = this.getTime() == trigger.getTime();
        } else {
            areEqual = false;
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        // Boxes the time as a Long so the hash agrees with equals, which also uses only the time.
        return ((Object) getTime()).hashCode();
    }

}
