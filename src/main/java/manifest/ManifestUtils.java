package manifest;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Reads the app's own manifest through PackageManager: which activities, services and receivers
 * it declares, whether one extends a given class, and which permissions it asks for. Failures are
 * logged and read as "not declared".
 */
public final class ManifestUtils {
    private static final String TAG = "ManifestUtils";

    private ManifestUtils() {
    }

    /**
     * The app's package info with the given PackageManager.GET_* flags, or null when it cannot be
     * read. {@code logger} is the caller's log sink; the failure goes to the system log.
     */
    public static PackageInfo getPackageInfo(Context context, int flags, Object logger) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.e(TAG, "Failed to read package info of " + context.getPackageName(), e);
            return null;
        }
    }

    /** True when one of {@code components} has exactly the class name {@code className}. */
    public static boolean isComponentDeclared(Context context, ComponentInfo[] components, String className) {
        if (components == null || className == null) {
            return false;
        }
        for (ComponentInfo component : components) {
            if (className.equals(component.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one of {@code components} is a class that extends (or is) {@code className}; a
     * class that cannot be loaded counts as not extending it.
     */
    public static boolean isComponentExtended(Context context, ComponentInfo[] components, String className) {
        if (components == null || className == null) {
            return false;
        }
        Class<?> base = loadClass(context, className);
        if (base == null) {
            return false;
        }
        for (ComponentInfo component : components) {
            Class<?> declared = loadClass(context, component.name);
            if (declared != null && base.isAssignableFrom(declared)) {
                return true;
            }
        }
        return false;
    }

    /** True when the manifest declares the service {@code className} itself. */
    public static boolean isServiceDeclared(Context context, Object logger, String className) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS, logger);
        return info != null && isComponentDeclared(context, info.services, className);
    }

    /** True when the manifest declares a service that extends {@code className}. */
    public static boolean isServiceExtended(Context context, Object logger, String className) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS, logger);
        return info != null && isComponentExtended(context, info.services, className);
    }

    /** True when the manifest asks for {@code permission} (a uses-permission line). */
    public static boolean isPermissionDeclared(Context context, Object logger, String permission) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_PERMISSIONS, logger);
        if (info == null || info.requestedPermissions == null) {
            return false;
        }
        for (String requested : info.requestedPermissions) {
            if (requested.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> loadClass(Context context, String className) {
        try {
            return Class.forName(className, false, context.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
