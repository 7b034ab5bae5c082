// Stand-in for firebase-common's main-thread executor (firebase-common 20.3 and later; not in the served 20.0.0),
// written from app/location2/MultiCallbackHandler, which hands it out as a component.
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each task on the main thread. */
public enum ExecutorProvider implements Executor {
    INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
