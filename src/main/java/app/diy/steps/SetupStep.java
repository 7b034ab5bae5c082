package app.diy.steps;

/**
 * Steps of the geofence and schedule part of onboarding, kept in DiyScreenState.statusItem: the
 * geofence intro, the geofence center, then the schedule screen. SKIP ends the chain.
 */
public enum SetupStep {
    GEOFENCE_VIEW, GEOFENCE_CENTER, SCHEDULE_VIEW, SKIP
}
