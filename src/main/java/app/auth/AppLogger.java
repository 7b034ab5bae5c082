package app.auth;

import android.content.Context;
import android.util.Log;

import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;

/**
 * The app logger: each line goes to logcat when the console is on and to the day's file in the
 * "logs" folder of the app's files when file logging is on (the folder that the send-logs
 * screen zips and the cleanup thread deletes).
 */
public final class AppLogger implements logger.Logger {
    private static final String TAG = "Lyric";
    private static final String LOG_DIR = "logs";

    public final boolean fileEnabled;
    public final boolean consoleEnabled;

    public AppLogger(boolean fileEnabled, boolean consoleEnabled) {
        this.fileEnabled = fileEnabled;
        this.consoleEnabled = consoleEnabled;
    }

    /**
     * A logcat-only logger for one part of the app (the logger setup threads make the feature
     * flags' one, kind 26): it writes to no file, whatever the file setting.
     */
    public AppLogger(int kind) {
        this(false, true);
    }

    public void log(String message) {
        write(Log.INFO, message, null);
    }

    public void d(String message) {
        write(Log.DEBUG, message, null);
    }

    public void logDebug(String message) {
        write(Log.DEBUG, message, null);
    }

    public void logInfo(String message) {
        write(Log.INFO, message, null);
    }

    public void logWarning(String message) {
        write(Log.WARN, message, null);
    }

    public void logError(String message, Throwable throwable) {
        write(Log.ERROR, message, throwable);
    }

    private synchronized void write(int priority, String message, Throwable throwable) {
        String text = String.valueOf(message);
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        if (consoleEnabled) {
            Log.println(priority, TAG, text);
        }
        if (fileEnabled) {
            File dir;
            try {
                dir = new File(AppContext.instance.getContext().getFilesDir(), LOG_DIR);
            } catch (RuntimeException noContext) {
                // no application context yet: the line goes to the console only
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "lyric-" + day + ".log"), true))) {
                out.println(time + " " + level(priority) + " " + text);
            } catch (IOException e) {
                if (consoleEnabled) {
                    Log.w(TAG, "Unable to write the log file", e);
                }
            }
        }
    }

    /**
     * Writes the day's log file out to storage: each line is handed to the file when it is
     * logged, and this syncs what the system still buffers of it. Nothing to do while file
     * logging is off or before the file exists.
     */
    public synchronized void flush(Context context) {
        if (!fileEnabled || context == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(new File(context.getFilesDir(), LOG_DIR), "lyric-" + day + ".log");
        if (!file.isFile()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.getFD().sync();
        } catch (IOException e) {
            if (consoleEnabled) {
                Log.w(TAG, "Unable to flush the log file", e);
            }
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                return "E";
        }
    }

    /** Deletes the folder and all that it holds; true when nothing of it is left. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return !dir.exists() || dir.delete();
    }

    public static void verbose(String message) {
        Logger2.verbose(message);
    }

    public static void debug(String message) {
        Logger2.debug(message);
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(String message) {
        Logger2.info(message);
    }

    public static void warn(String message) {
        Logger2.warn(message);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Logger2.logWithTag(tag, message);
    }
}
