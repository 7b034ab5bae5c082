package app.context;

/**
 * Counts the screens shown in this run: a screen calls track() when its view is created, and
 * lastTrackedAt keeps the time of the latest one.
 */
public final class ScreenTracker {
    public int count;
    public long lastTrackedAt;

    public synchronized void track() {
        count++;
        lastTrackedAt = System.currentTimeMillis();
    }
}
