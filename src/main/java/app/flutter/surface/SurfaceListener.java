package app.flutter.surface;

/**
 * Listener for flutter surface events.
 */
public interface SurfaceListener {

    void onDisplayingStop();

    /**
     * DisplayingTask decides what each call does from its kind.
     */
    void onDisplayingStart();
}
