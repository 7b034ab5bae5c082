package tracking;

/**
 * Queued work that sets the analytics user id on the queue.
 */
public final class SetUserIdTask implements Runnable {
    private final TaskQueue target;
    private final String userId;

    public SetUserIdTask(TaskQueue queue, TaskQueue target, String userId) {
        this.target = target;
        this.userId = userId;
    }

    @Override
    public void run() {
        target.setUserId(userId);
    }
}
