package permissioncallback;

import permissionerror.PermissionStatus;

/**
 * Told when a location permission request cannot be made.
 */
public interface PermissionCallback {
    void onError(PermissionStatus status);
}
