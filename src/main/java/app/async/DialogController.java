package app.async;

import android.os.Handler;
import android.os.Looper;

import app.job.Callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one job off the main thread for a screen: execute() reads callback.getValue() on a worker
 * thread and hands the result to callback.setValue() on the main thread. The job may clear owner
 * and callback when it is done; a job whose callback was cleared before the result arrives gets
 * no setValue. kind tells which screen made it (14: the snapshot save).
 */
public final class DialogController {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public Object owner;
    public final int kind;
    public Callback callback;

    public DialogController(Object owner, int kind, Callback callback) {
        this.owner = owner;
        this.kind = kind;
        this.callback = callback;
    }

    public void execute() {
        final Callback job = callback;
        if (job == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            final Object result = job.getValue();
            main.post(() -> {
                if (callback == job) {
                    job.setValue(result);
                }
            });
        });
    }
}
