/*
 * Causes recorded on a GeofenceTrigger. Empty is the default set by its constructors and by reset.
 * Only FenceCrossed, not FenceCrossedIn or FenceCrossedOut, satisfies isFenceCrossed.
 */
package com.honeywell.granite.services.model.geofence;

// Имя: GeofenceReason

public enum GeofenceReason {
    FenceCrossed,
    FenceCrossedIn,
    FenceCrossedOut,
    UserLoggedIn,
    UserLoggedOut,
    Reauthenticated,
    OpenedFromForceClosed,
    OpenedFromPoweredOff,
    UserOpenedApp,
    AppClosed,
    HomeAwayStatusChange,
    LocationServicesOn,
    ApplicationForegrounded,
    NetworkReachabilityChanged,
    Empty,
    GeofenceModified,
    ObservedGeofenceModified,
    GeofenceEnabled,
    ObservedGeofenceEnabled,
    NewLocation,
    ObservedNewLocation
}
