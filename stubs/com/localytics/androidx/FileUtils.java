// Stand-in for the analytics SDK's internal FileUtils (streams, files, bundles, scope and flag parsing).
package com.localytics.androidx;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** The active network, or null when there is none or reading it is not permitted (logged). */
    public static NetworkInfo getActiveNetworkInfo(Context context, LiveLogger logger) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            logger.logEntry(LogLevel2.WARN, "Failed to read the active network", e);
            return null;
        }
    }

    public static void flushStream(Flushable stream, LiveLogger logger) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (IOException e) {
                logger.logEntry(LogLevel2.WARN, "Failed to flush stream", e);
            }
        }
    }

    public static void closeStream(Closeable stream, LiveLogger logger) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                logger.logEntry(LogLevel2.WARN, "Failed to close stream", e);
            }
        }
    }

    /** "app" or "org", any case; none means the app's own profile. */
    public static ProfileScope parseScope(String scopeName) {
        if (scopeName == null || scopeName.isEmpty()) {
            return ProfileScope.APPLICATION;
        }
        for (ProfileScope scope : ProfileScope.values()) {
            if (scope.getScope().equalsIgnoreCase(scopeName)) {
                return scope;
            }
        }
        throw new IllegalArgumentException("Unknown profile scope: " + scopeName);
    }

    /** A push payload's flag: a Boolean, a number other than 0, or the text "true" or "1". */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    /** The bundle's entries as text; null for no bundle. */
    public static HashMap bundleToMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value == null ? null : value.toString());
        }
        return map;
    }

    /** The map's entries as text; null for no map. */
    public static Bundle mapToBundle(Map map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            bundle.putString(String.valueOf(e.getKey()), e.getValue() == null ? null : e.getValue().toString());
        }
        return bundle;
    }

    public static boolean delete(File file, LiveLogger logger) {
        boolean deleted = file.delete();
        if (!deleted && file.exists()) {
            logger.logEntry(LogLevel2.WARN, "Failed to delete " + file, null);
        }
        return deleted;
    }

    /** Deletes the directory with all it holds. */
    public static void deleteDirectory(File directory, LiveLogger logger) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child, logger);
                } else {
                    delete(child, logger);
                }
            }
        }
        delete(directory, logger);
    }

    /** Copies the directory with all it holds; a missing source copies nothing. */
    public static void copyDirectory(File source, File target, LiveLogger logger) throws IOException {
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Cannot make directory " + target);
            }
            String[] names = source.list();
            if (names != null) {
                for (String name : names) {
                    copyDirectory(new File(source, name), new File(target, name), logger);
                }
            }
        } else if (source.exists()) {
            InputStream in = new FileInputStream(source);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                copy(in, out);
            } finally {
                closeStream(in, logger);
                closeStream(out, logger);
            }
        }
    }

    /**
     * Unpacks the zip file directory/zipName into directory/creativeId; false when it cannot be read
     * or an entry would land outside that folder.
     */
    public static boolean unzip(String directory, Object creativeId, String zipName, LiveLogger logger) {
        File target = new File(directory, String.valueOf(creativeId));
        ZipInputStream zip = null;
        try {
            String root = target.getCanonicalPath() + File.separator;
            zip = new ZipInputStream(new FileInputStream(new File(directory, zipName)));
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    logger.logEntry(LogLevel2.ERROR, "Zip entry outside the creative folder: " + entry.getName(), null);
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    OutputStream stream = new FileOutputStream(out);
                    try {
                        copy(zip, stream);
                    } finally {
                        closeStream(stream, logger);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            logger.logEntry(LogLevel2.ERROR, "Failed to unzip " + zipName, e);
            return false;
        } finally {
            closeStream(zip, logger);
        }
    }

    /**
     * Opens the deep link of a tapped campaign with the activity that handles it; false (and logged
     * as suppressed) when it is empty or nothing on the device handles it.
     */
    public static boolean openDeepLink(Context context, String deepLink, int flags, InAppCampaign2 campaign, Bundle extras, Logger2 logger) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            logger.logDeeplinkSuppressed(campaign, deepLink, "no activity handles it");
            return false;
        }
        context.startActivity(intent);
        logger.logDeeplinkFired(campaign, deepLink);
        return true;
    }

    /** The in-app preview link first, then the plain deep link, then the app's launch screen. */
    public static void openInAppDeepLink(Agent agent, String inAppLink, String deepLink, Intent intent, int flags, InAppCampaign2 campaign, Bundle extras, Logger2 logger) {
        Context context = ((LocalyticsManager) agent).context;
        if (!openDeepLink(context, inAppLink, flags, campaign, extras, logger)
                && !openDeepLink(context, deepLink, flags, campaign, extras, logger)) {
            openLaunchIntent(agent, intent, campaign, logger);
        }
    }

    /** Starts the app's launch activity with the push's extras (logged as a deep link to the main activity). */
    public static void openLaunchIntent(Agent agent, Intent intent, InAppCampaign2 campaign, Logger2 logger) {
        Context context = ((LocalyticsManager) agent).context;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            logger.logDeeplinkSuppressed(campaign, "", "the app has no launch activity");
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null && intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        context.startActivity(launch);
        logger.logDeeplinkFired(campaign, "");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
