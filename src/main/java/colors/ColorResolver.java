/*
 * Turns colour resource ids into colour ints through ContextCompat; resolve and resolveColor only
 * call getColor, so all three give the same value for the same context and id.
 */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Looks up colour resources in the context's theme.
 */
public final class ColorResolver {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int resolve(Context context, int colorResId) {
        return getColor(context, colorResId);
    }

    public static int resolveColor(Context context, int colorResId) {
        return getColor(context, colorResId);
    }
}
