package tracking;

/**
 * Hands out the one analytics {@link TaskQueue}, made on first use.
 */
public final class TaskQueueProvider {
    private static TaskQueue instance;

    private TaskQueueProvider() {
    }

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public static TaskQueue get() {
        return getInstance();
    }
}
