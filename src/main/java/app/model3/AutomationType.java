/*
 * Four automation kinds, with None first at ordinal zero.
 */
package app.model3;

public enum AutomationType {
    None,
    Timed,
    Geofence,
    Partner
}
