package permissionerror;

/**
 * Thrown when the manifest declares neither fine nor coarse location, so there is nothing to ask for.
 */
public class PermissionException extends Exception {
    public PermissionException() {
        super("No location permissions are defined in the manifest.");
    }
}
