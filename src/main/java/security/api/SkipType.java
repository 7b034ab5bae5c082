/*
 * Enumerates skip kinds, with NA as a separate fifth constant.
 */
package security.api;

public enum SkipType {
    SENSOR_FLOW_SKIP,
    GEOFENCE_SKIP,
    ALEXA_SKIP,
    FACIAL_SKIP,
    NA
}
