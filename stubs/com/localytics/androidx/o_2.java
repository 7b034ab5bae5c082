// Stand-in for the analytics SDK's internal o_2 (the base of its per-silo handlers); it sends nothing anywhere.
package com.localytics.androidx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One silo of the SDK: a Handler on its own thread that runs the messages queued to it, one by one.
 * The silo keeps its rows on this device; an upload pass only marks what it found, as nothing is
 * sent anywhere.
 */
public abstract class o_2 extends Handler {
    /** Message that runs an upload pass on the handler's thread. */
    public static final int MESSAGE_UPLOAD = 1;
    /** Message that starts the handler: setUp() runs, then the opt-in flag is kept. */
    public static final int MESSAGE_START = 2;
    /** Message that sets the privacy opt-in state (obj: Boolean). */
    public static final int MESSAGE_PRIVACY_OPT_IN = 6;
    /** The lock of the silos' construction (LocalyticsManager.createHandlers reads it). */
    public static final Object LOCK = new Object();

    public final Agent agent;
    public final LiveLogger logger;
    public final String siloName;
    /** Whether start() runs setUp() on the handler's thread. */
    public final boolean setUpOnStart;
    /**
     * The listeners of this silo: d is the set told of its changes, o the weakly held and s the
     * strongly held listener of the app (none by default).
     */
    public final androidx.biometric.u_2 O = new androidx.biometric.u_2(Collections.synchronizedSet(new LinkedHashSet()), null, null, new WeakReference<Object>(null), null);
    /** The silo's rows, kept on this device. */
    public o3_2 store;
    /** The highest row that the running upload pass covers. */
    public int uploadMaxRow;
    public volatile boolean uploading;
    public long lastUploadTime;
    public volatile boolean privacyOptedIn;
    public volatile boolean started;

    public o_2(Agent agent, Looper looper, LiveLogger logger, String siloName, boolean setUpOnStart, int uploadMaxRow) {
        super(looper);
        this.agent = agent;
        this.logger = logger;
        this.siloName = siloName;
        this.setUpOnStart = setUpOnStart;
        this.uploadMaxRow = uploadMaxRow;
    }

    /** The core silo of the one manager. */
    public o_2(Looper looper) {
        this(LocalyticsManager.instance, looper, Logger2.getLogger(LocalyticsManager.instance), "Analytics", false, 0);
    }

    public void queueMessage(Message message) {
        sendMessage(message);
    }

    public void queueMessageDelayed(Message message, long delayMillis) {
        sendMessageDelayed(message, delayMillis);
    }

    /** Results of the silo's own work go ahead of the messages already queued. */
    public void forwardMessage(Message message) {
        sendMessageAtFrontOfQueue(message);
    }

    /** Starts the silo with the privacy opt-in state. */
    public void B(boolean optedIn) {
        queueMessage(obtainMessage(MESSAGE_START, optedIn ? 1 : 0, 0));
    }

    /** Runs the task on the handler's thread; the caller may wait on the result. */
    public FutureTask u(Callable task) {
        FutureTask future = new FutureTask(task);
        post(future);
        return future;
    }

    /** Runs the task on the handler's thread and waits for its result; the fallback on failure. */
    public Object awaitResult(Callable task, Object fallback) {
        if (Looper.myLooper() == getLooper()) {
            try {
                return task.call();
            } catch (Exception e) {
                logger.logEntry(LogLevel2.ERROR, "Task failed on the " + siloName + " silo", e);
                return fallback;
            }
        }
        try {
            return u(task).get();
        } catch (Exception e) {
            logger.logEntry(LogLevel2.ERROR, "Task failed on the " + siloName + " silo", e);
            return fallback;
        }
    }

    public boolean t(Callable task) {
        return Boolean.TRUE.equals(awaitResult(task, Boolean.FALSE));
    }

    /** Queues an upload pass; immediate puts it ahead of the messages already queued. */
    public void upload(boolean immediate) {
        Message message = obtainMessage(MESSAGE_UPLOAD, immediate ? 1 : 0, 0);
        if (immediate) {
            forwardMessage(message);
        } else {
            queueMessage(message);
        }
    }

    /**
     * One upload pass: the rows up to the highest one are kept on this device, as the SDK sends
     * nothing; the pass ends at once.
     */
    public void runUpload(int state, boolean immediate) {
        if (uploading) {
            return;
        }
        uploading = true;
        lastUploadTime = System.currentTimeMillis();
        uploadMaxRow = maxRowToUpload();
        if (uploadMaxRow > 0) {
            logger.logEntry(LogLevel2.VERBOSE, String.format("%s rows kept on the %s silo; nothing is uploaded", uploadMaxRow, siloName.toLowerCase()), null);
        }
        onUploadFinished();
    }

    public void onUploadFinished() {
        uploading = false;
    }

    /** The highest row that an upload pass would cover; a silo that stores no rows has none. */
    public int maxRowToUpload() {
        return 0;
    }

    /** Runs once on the handler's thread when the silo starts. */
    public void setUp() {
    }

    public void handle(Message message) {
        switch (message.what) {
            case MESSAGE_UPLOAD:
                runUpload(0, message.arg1 == 1);
                break;
            case MESSAGE_START:
                privacyOptedIn = message.arg1 == 1;
                if (!started) {
                    started = true;
                    if (setUpOnStart) {
                        setUp();
                    }
                }
                break;
            case MESSAGE_PRIVACY_OPT_IN:
                privacyOptedIn = (Boolean) message.obj;
                break;
            default:
                logger.logEntry(LogLevel2.WARN, String.format("Message %s not handled on the %s silo", message.what, siloName.toLowerCase()), null);
        }
    }

    @Override
    public void handleMessage(Message message) {
        try {
            handle(message);
        } catch (Exception e) {
            // Checked exceptions rethrown unwrapped by a silo's handle() end here too.
            logger.logEntry(LogLevel2.ERROR, "Message " + message.what + " failed on the " + siloName + " silo", e);
        }
    }
}
