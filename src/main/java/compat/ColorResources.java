package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Colours, drawables and permission checks read through the compat library, so each works on every
 * API level the app supports. LOCK (also named lock, resources and INSTANCE) guards the shared
 * typed-value lookups.
 */
public final class ColorResources {

    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static final Object resources = LOCK;
    public static final Object INSTANCE = LOCK;

    private ColorResources() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {
        synchronized (LOCK) {
            return ContextCompat.getColor(context, id);
        }
    }

    @ColorInt
    public static int resolveColor(Context context, @ColorRes int id) {
        return getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        synchronized (LOCK) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
