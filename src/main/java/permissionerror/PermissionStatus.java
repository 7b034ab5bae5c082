package permissionerror;

/**
 * Why a location permission request could not be made.
 */
public enum PermissionStatus {
    /** No activity was there to ask the user from. */
    activityMissing
}
