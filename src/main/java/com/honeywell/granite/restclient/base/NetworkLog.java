/*
 * Static logging facade that prefixes each message with the caller's class, line and method, taken
 * from the current thread's stack trace, and passes it to an injected logger. Until setLogger
 * supplies a logger, every message is dropped.
 */
package com.honeywell.granite.restclient.base;

import app.auth.AppLogger;
import logger.Logger;

public final class NetworkLog {

    /**
     * Every log method casts this to AppLogger, so the logger supplied must be of that type.
     */
    private static Logger mLog;

    // suppress default constructor
    private NetworkLog() {
    }

    /**
     * Each of the three frame helpers reads index 4 plus an optional offset, a fixed depth above
     * itself. They agree only because each public log method calls all three directly, so they all
     * land on the same caller frame.
     */
    private static StringBuilder classname(int... index) {
        int i = (index.length > 0) ? index[0] : 0;
        StackTraceElement[] stackTraceElements = Thread
                .currentThread()
                .getStackTrace();
        return new StringBuilder()
                .append(stackTraceElements[4 + i].getClassName()).append("{}");
    }

    /**
     * Produces, for example, "[ com.example.Foo{} | 42 | bar() ] => \t" from the class, line and
     * method; the tag is built even when no logger is set.
     */
    private static String concatTag(StringBuilder lineNumber,
                                    StringBuilder methodName,
                                    StringBuilder className
    ) {

        final String sep = " | ";
        return new StringBuilder("[ ")
                .append(className).append(sep)
                .append(lineNumber).append(sep)
                .append(methodName).append(" ] => \t")
                .toString();
    }

    public static void logDebug(String message) {

        String logTag = concatTag(lineNumber(), method(), classname());
        if (mLog != null) {
            ((AppLogger) mLog).logDebug(String.format("%s | %s", logTag, message));
        }
    }

    /**
     * Uses the exception's localized message as the text and passes the exception along for its
     * stack trace.
     */
    public static void logError(Exception ex) {

        String logTag = concatTag(lineNumber(), method(), classname());

        if (mLog != null) {
            ((AppLogger) mLog).logError(String.format("%s | %s", logTag, ex.getLocalizedMessage()), ex);
        }

    }

    public static void logError(String errMsg, Throwable ex) {

        String logTag = concatTag(lineNumber(), method(), classname());

        if (mLog != null) {
            ((AppLogger) mLog).logError(String.format("%s | %s", logTag, errMsg), ex);
        }

    }

    /**
     * Passes a null throwable, so only the text is logged.
     */
    public static void logError(String errMsg) {
        String logTag = concatTag(lineNumber(), method(), classname());

        if (mLog != null) {
            ((AppLogger) mLog).logError(String.format("%s | %s", logTag, errMsg), null);
        }

    }

    public static void logInfo(String message) {

        String logTag = concatTag(lineNumber(), method(), classname());
        if (mLog != null) {
            ((AppLogger) mLog).logInfo(String.format("%s | %s", logTag, message));
        }
    }

    private static StringBuilder lineNumber(int... index) {

        int i = (index.length > 0) ? index[0] : 0;
        StackTraceElement[] stackTraceElements = Thread
                .currentThread()
                .getStackTrace();
        return new StringBuilder()
                .append(stackTraceElements[4 + i].getLineNumber());
    }

    private static StringBuilder method(int... index) {

        int i = (index.length > 0) ? index[0] : 0;
        StackTraceElement[] stackTraceElements = Thread
                .currentThread()
                .getStackTrace();
        return new StringBuilder()
                .append(stackTraceElements[4 + i].getMethodName())
                .append("()");

    }

    /**
     * Static and shared by every caller; RestClientConfig.setLogger forwards here.
     */
    public static void setLogger(Logger logger) {
        mLog = logger;
    }

    public static void logWarning(String warningMessage) {

        String logTag = concatTag(lineNumber(), method(), classname());
        if (mLog != null) {
            ((AppLogger) mLog).logWarning(String.format("%s | %s", logTag, warningMessage));
        }
    }
}
