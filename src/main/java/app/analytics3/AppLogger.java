package app.analytics3;

import android.util.Log;

/**
 * Logger of the measurement service. Each emitter binds a logcat priority and two flags: a message
 * is written when its priority is WARN or above, when the emitter is marked always-on (the first
 * flag), or when the tag is loggable at that priority; the second flag adds the thread name.
 * Up to three arguments are appended to the message.
 */
public final class AppLogger {

    public static final String TAG = "Measurement";

    public final LogEmitter error = new LogEmitter(Log.ERROR, this, false, false);
    public final LogEmitter warning = new LogEmitter(Log.WARN, this, false, false);
    public final LogEmitter debug = new LogEmitter(Log.DEBUG, this, false, false);

    // The emitters TaggedDelegate picks by the priority of a remote log event (1 to 5).
    public final LogEmitter baseEmitter = new LogEmitter(Log.VERBOSE, this, false, false);
    public final LogEmitter primaryEmitter = new LogEmitter(Log.DEBUG, this, true, false);
    public final LogEmitter secondaryEmitter = new LogEmitter(Log.DEBUG, this, false, false);
    public final LogEmitter tertiaryEmitter = new LogEmitter(Log.DEBUG, this, false, true);
    public final LogEmitter fallbackEmitter = new LogEmitter(Log.INFO, this, false, false);
    public final LogEmitter thirdEmitter = new LogEmitter(Log.WARN, this, false, false);
    public final LogEmitter primaryMarkedEmitter = new LogEmitter(Log.ERROR, this, true, false);
    public final LogEmitter secondaryMarkedEmitter = new LogEmitter(Log.ERROR, this, false, false);
    public final LogEmitter tertiaryMarkedEmitter = new LogEmitter(Log.ERROR, this, false, true);

    /**
     * The app id as it goes into a log line.
     */
    public static LogTag tagFor(String appId) {
        return new LogTag(appId);
    }

    public final void log(int level, boolean alwaysOn, boolean withThread, String message, Object arg1, Object arg2, Object arg3) {
        if (level < Log.WARN && !alwaysOn && !Log.isLoggable(TAG, level)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (withThread) {
            line.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        line.append(message);
        String separator = ": ";
        for (Object arg : new Object[]{arg1, arg2, arg3}) {
            if (arg != null) {
                line.append(separator).append(arg);
                separator = ", ";
            }
        }
        Throwable error = null;
        for (Object arg : new Object[]{arg1, arg2, arg3}) {
            if (arg instanceof Throwable) {
                error = (Throwable) arg;
            }
        }
        if (error != null) {
            line.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(level, TAG, line.toString());
    }
}
