/*
 * Checked throwable that GeofenceTrigger.updateLocation raises when it cannot find a location.
 */
package com.honeywell.granite.services.model.geofence;

public final class GeofenceException extends Throwable {

    public GeofenceException() {
    }

    public GeofenceException(String message) {
        super(message);
    }

}
