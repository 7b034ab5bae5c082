/*
 * Thread that applies its stored priority through Process.setThreadPriority at the start of run,
 * because that call affects the calling thread, and then runs the task.
 */
package app.task2;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
