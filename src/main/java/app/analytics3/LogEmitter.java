/*
 * Binds a log level and two flags to a logger object and forwards messages carrying zero to three
 * arguments, filling each unused argument slot with null.
 */
package app.analytics3;

public final class LogEmitter {
    public final int level;
    /**
     * Held as Object and cast to AppLogger on every call, so a logger of another type fails only
     * when a message is logged.
     */
    public final Object logger;
    public final boolean debugEnabled;
    public final boolean verbose;

    public final void logMessage(String str) {
        ((AppLogger) logger).log(level, debugEnabled, verbose, str, null, null, null);
    }

    /**
     * Takes the argument before the message, unlike logWithTwo and logWithThree.
     */
    public final void logWithOne(Object obj, String str) {
        ((AppLogger) logger).log(level, debugEnabled, verbose, str, obj, null, null);
    }

    public final void logWithTwo(String str, Object obj, Object obj2) {
        ((AppLogger) logger).log(level, debugEnabled, verbose, str, obj, obj2, null);
    }

    public final void logWithThree(String str, Object obj, Object obj2, Object obj3) {
        ((AppLogger) logger).log(level, debugEnabled, verbose, str, obj, obj2, obj3);
    }

    public LogEmitter(int level, Object logger, boolean debugEnabled, boolean verbose) {
        this.level = level;
        this.logger = logger;
        this.debugEnabled = debugEnabled;
        this.verbose = verbose;
    }
}
