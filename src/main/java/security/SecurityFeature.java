package security;

/**
 * The actions that the app PIN / MFA check can guard (see ConnectivityUtils).
 */
public enum SecurityFeature {
    MANAGE_USERS,
    CAMERA_ON_OFF
}
