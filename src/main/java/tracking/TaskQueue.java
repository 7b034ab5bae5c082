package tracking;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the product-analytics client (the vendor SDK is not served): events, the user id
 * and the opt-out setting are kept in memory on one worker thread and logged; nothing is sent.
 */
public final class TaskQueue {
    private static final String TAG = "TaskQueue";

    /** One logged event: its name, its properties and its groups (either may be null). */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final JSONObject groups;
        public final String userId;
        public final long time;

        Event(String name, JSONObject properties, JSONObject groups, String userId, long time) {
            this.name = name;
            this.properties = properties;
            this.groups = groups;
            this.userId = userId;
            this.time = time;
        }
    }

    private final HandlerThread thread;
    private final Handler handler;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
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
        final long time = System.currentTimeMillis();
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (optOut) {
                    return;
                }
                events.add(new Event(eventName, properties, groups, userId, time));
                Log.d(TAG, "event " + eventName + (properties != null ? " " + properties : "")
                        + (groups != null ? " groups " + groups : ""));
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean isOptedOut() {
        return optOut;
    }

    /** The events logged so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
