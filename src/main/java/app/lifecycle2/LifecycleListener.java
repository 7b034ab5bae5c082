package app.lifecycle2;

/**
 * Implement this interface to get notified when the app moves to the foreground or the background.
 */
public interface LifecycleListener
{
    /**
     * Called when the app comes to the foreground.
     */
    void onForeground();

    /**
     * Called when the app goes to the background.
     */
    void onBackground();
}
