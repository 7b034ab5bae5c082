package app.text;

import app.context.AppContext;

import logging.Logger2;

/**
 * Small text helpers: log lines built from a prefix and a value, and strings from resources.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /**
     * Appends value to the prefix and logs the line under tag.
     */
    public static void appendAndLog(StringBuilder prefix, Object value, String tag) {
        Logger2.info(tag, prefix.append(value).toString());
    }

    /**
     * The prefix, then value, then suffix.
     */
    public static String appendAndBuild(StringBuilder prefix, Object value, String suffix) {
        return prefix.append(value).append(suffix).toString();
    }

    public static String getString(AppContext appContext, int resId) {
        return appContext.getContext().getString(resId);
    }
}
