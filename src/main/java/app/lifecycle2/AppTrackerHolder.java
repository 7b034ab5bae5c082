/*
 * Keeps one process-wide tracker behind a static singleton instance.
 */
package app.lifecycle2;

public final class AppTrackerHolder
{
    public static final AppTrackerHolder INSTANCE = new AppTrackerHolder();
    public final AppForegroundTracker appTracker = new AppForegroundTracker();
}
