package permissionerror;

/**
 * Why a location permission request or a location stream could not be made.
 */
public enum PermissionStatus {
    /** No activity was there to ask the user from. */
    activityMissing,
    /** The user denied the location permission. */
    permissionDenied,
    /** The app's manifest declares no location permission. */
    permissionDefinitionsNotFound,
    /** Location services are off on the device. */
    locationServicesDisabled;

    /** The text handed to the listener beside the code. */
    public String toDescription() {
        switch (this) {
            case activityMissing:
                return "No activity to ask the user from.";
            case permissionDenied:
                return "The location permission was denied.";
            case permissionDefinitionsNotFound:
                return "The manifest declares no location permission.";
            default:
                return "Location services are turned off.";
        }
    }
}
