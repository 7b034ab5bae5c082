package locationpermission;

/**
 * How far the app may use the location: not at all, only while in use, or always (background).
 */
public enum LocationPermission {
    denied,
    whileInUse,
    always
}
