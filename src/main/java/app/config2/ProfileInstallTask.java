/*
 * Runs profile installation in two hops. Mode 0, posted on the main looper by
 * ProfileInstallFrameCallback, only queues a mode-1 copy on a new single-thread pool. Any nonzero
 * mode calls FileUtils.installProfile with a TaskExecutor and FileUtils.DEFAULT_OPTIONS on that
 * background thread.
 */
package app.config2;

import android.content.Context;

import app.arch.task.TaskExecutor;
import profileutil.FileUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {

    public final Context context;
    public final int mode;

    public ProfileInstallTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override 
    public void run() {
        switch (mode) {
            case 0: {
                // With a core size of 0 and zero keep-alive, the pool starts one worker for the
                // queued task, and that thread ends once idle, so none lingers after installation.
                Executor executor = new ThreadPoolExecutor(
                        0,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue());
                executor.execute(new ProfileInstallTask(context, 1));
            }
            break;

            default: {
                FileUtils.installProfile(
                        context,
                        new TaskExecutor(5),
                        FileUtils.DEFAULT_OPTIONS,
                        false);
            }
            break;
        }
    }
}
