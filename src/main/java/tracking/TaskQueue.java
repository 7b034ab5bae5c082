package tracking;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the product-analytics client (the vendor SDK is not served): the user id and the
 * opt-out setting are kept in memory, and events are logged on one worker thread; nothing is sent.
 */
public final class TaskQueue {
    private static final String TAG = "TaskQueue";

    private final HandlerThread thread;
    private final Handler handler;
    private volatile String userId;
    private volatile boolean optOut;

    TaskQueue() {
        thread = new HandlerThread("analyticsQueue");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * True when the queue can take work; otherwise logs that {@code methodName} was called too
     * early and returns false.
     */
    public boolean checkReady(String methodName) {
        if (thread.isAlive()) {
            return true;
        }
        Log.e(TAG, "Analytics queue is not running, cannot call " + methodName);
        return false;
    }

    public boolean isReady(String methodName) {
        return checkReady(methodName);
    }

    public boolean hasTask(String methodName) {
        return checkReady(methodName);
    }

    /** Runs the task on the queue's worker thread, after the work queued before it. */
    public void enqueue(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Queues one event; dropped while the user has opted out. */
    public void enqueueEvent(final String eventName, final JSONObject properties, final JSONObject groups) {
        if (eventName == null || eventName.isEmpty()) {
            Log.e(TAG, "Argument eventType cannot be null or blank in logEvent()");
            return;
        }
        if (!checkReady("logEvent()")) {
            return;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (optOut) {
                    return;
                }
                Log.d(TAG, "event " + eventName + " user " + userId + (properties != null ? " " + properties : "")
                        + (groups != null ? " groups " + groups : ""));
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }
}
