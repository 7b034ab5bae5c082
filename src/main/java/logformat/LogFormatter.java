package logformat;

import logging.Logger2;

/**
 * Builds a log line from a prefix and a value and writes it to the app log under a tag.
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    /**
     * Appends value to the prefix and logs the line under tag.
     */
    public static void appendAndLog(StringBuilder prefix, Object value, String tag) {
        Logger2.info(tag, prefix.append(value).toString());
    }

    public static void appendAndLog(StringBuilder prefix, Object value) {
        Logger2.info(prefix.append(value).toString());
    }

    public static void appendValueAndLog(StringBuilder prefix, Object value, String tag) {
        appendAndLog(prefix, value, tag);
    }

    public static void appendAndLogWithTag(StringBuilder prefix, Object value, String tag) {
        appendAndLog(prefix, value, tag);
    }

    /**
     * Logs an error line: the prefix, then the value.
     */
    public static void formatAndLog(StringBuilder prefix, Object value, String tag) {
        Logger2.error(tag, prefix.append(value).toString());
    }

    public static void logCommTaskId(StringBuilder prefix, Object commTaskId, String tag) {
        appendAndLog(prefix, commTaskId, tag);
    }

    public static void logRegistrationCommTaskId(StringBuilder prefix, Object commTaskId, String tag) {
        appendAndLog(prefix, commTaskId, tag);
    }

    public static void logPrefixed(String prefix, Object value, String tag) {
        appendAndLog(new StringBuilder(prefix), value, tag);
    }

    public static void concatAndLog(String prefix, Object value, String tag) {
        appendAndLog(new StringBuilder(prefix), value, tag);
    }
}
