package tracking;

/**
 * Queued work that turns analytics opt-out on or off.
 */
public final class SetOptOutTask implements Runnable {
    private final TaskQueue target;
    private final boolean optOut;

    public SetOptOutTask(TaskQueue queue, TaskQueue target, boolean optOut) {
        this.target = target;
        this.optOut = optOut;
    }

    @Override
    public void run() {
        target.setOptOut(optOut);
    }
}
