package orientation;

/**
 * Four screen orientations that DeviceOrientationListener derives from angle bands.
 */
public enum ScreenOrientation {
    REVERSED_LANDSCAPE,
    LANDSCAPE,
    PORTRAIT,
    REVERSED_PORTRAIT
}
