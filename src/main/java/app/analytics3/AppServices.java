package app.analytics3;

import android.content.Context;
import android.os.Bundle;

/**
 * The measurement service hub: one per process, created by the first get(), holding the shared
 * logger and the task scheduler of the measurement components.
 */
public final class AppServices {

    private static volatile AppServices instance;

    public final AppLogger logger;
    public final TaskScheduler taskScheduler;

    private AppServices() {
        this.logger = new AppLogger();
        this.taskScheduler = new TaskScheduler("Measurement Worker");
    }

    /**
     * Returns the hub, creating it on the first call. The context, the options and the start time
     * are not read (callers pass null options and start time); later calls return the same hub.
     */
    public static AppServices get(Context context, Bundle options, Long startTime) {
        if (instance == null) {
            synchronized (AppServices.class) {
                if (instance == null) {
                    instance = new AppServices();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when a component of the hub is used before it was created.
     */
    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
