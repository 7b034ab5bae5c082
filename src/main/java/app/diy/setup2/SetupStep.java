/*
 * Enumerates five setup steps, the last of them being NONE.
 */
package app.diy.setup2;

public enum SetupStep {

    WELCOME_PAGE,
    SELECTION,
    GEOFENCE,
    TIME_SCHEDULE,
    NONE
}
