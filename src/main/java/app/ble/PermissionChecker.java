/*
 * Checks whether the current process holds a named permission.
 */
package app.ble;

import android.content.Context;

public final class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean hasPermission(String permissionName) {
        // Checks against the current pid and uid; 0 is PackageManager.PERMISSION_GRANTED.
        return this.context.checkPermission(permissionName, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
    }
}
