package diagnostics;

import logging.Logger2;

/**
 * Logs a caught exception as an error: the prefix (where it happened) followed by the
 * exception's message, with its stack trace.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable error, StringBuilder prefix, Throwable cause) {
        Logger2.error(prefix.append(error == null ? null : error.getMessage()).toString(), cause);
    }

    public static void logError(Throwable error, StringBuilder prefix, Throwable cause) {
        log(error, prefix, cause);
    }

    public static void logException(Throwable error, StringBuilder prefix, Throwable cause) {
        log(error, prefix, cause);
    }

    public static void logFailure(Throwable error, StringBuilder prefix, Throwable cause) {
        log(error, prefix, cause);
    }

    public static void logWithPrefix(Throwable error, StringBuilder prefix, Throwable cause) {
        log(error, prefix, cause);
    }
}
