package app.progress;

/**
 * Told when loading is over and the animation can be shown in place of the spinner, or when the
 * loading is cancelled.
 */
public interface ProgressListener {
    void showAnimation();

    void onCancel();
}
