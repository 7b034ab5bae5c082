/*
 * Four automation kinds: two timed variants, geofence and custom.
 */
package app.schedule;

public enum AutomationType {
    TIMED_NA,
    TIMED_EMEA,
    GEOFENCE,
    CUSTOM
}
