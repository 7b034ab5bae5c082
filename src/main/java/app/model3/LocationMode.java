/*
 * Five location modes, in order: User, Trip, Home, Away, Night.
 */
package app.model3;

public enum LocationMode {
    User,
    Trip,
    Home,
    Away,
    Night
}
