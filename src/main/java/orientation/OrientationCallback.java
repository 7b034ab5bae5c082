package orientation;

/**
 * Callback interface with one method that takes the new ScreenOrientation.
 */
public interface OrientationCallback {
    void onScreenOrientationChanged(ScreenOrientation screenOrientation);
}
