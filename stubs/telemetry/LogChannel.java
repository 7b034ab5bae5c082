// Stand-in for App Center's channel internals (the served DefaultChannel keeps them private), written from
// alnomex/TaskRunnable.java, whose kind 5 finishes a sent batch and kind 6 runs a scheduled send.
package telemetry;

import android.os.Handler;

import alnomex.TaskRunnable;

/** A channel over a log store; the sending itself is the subclass's. */
public abstract class LogChannel {
    public final LogPersistence persistence;
    private final Handler handler;

    protected LogChannel(LogPersistence persistence, Handler handler) {
        this.persistence = persistence;
        this.handler = handler;
    }

    /** Sends the group's stored logs now. */
    public abstract void triggerSend(LogGroup group);

    /** After a batch is done: schedules the group's next send (TaskRunnable kind 6) unless one is scheduled. */
    public void flushGroup(LogGroup group) {
        if (!group.scheduled) {
            group.scheduled = true;
            handler.postDelayed(new TaskRunnable(6, group), group.interval);
        }
    }
}
