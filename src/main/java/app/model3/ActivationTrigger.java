/*
 * Four activation triggers: touch button, time, and geofence depart and arrive.
 */
package app.model3;

public enum ActivationTrigger {
    TouchButton,
    Time,
    GeofenceDepart,
    GeofenceArrive
}
