package app.caspian.util;

import android.content.Context;

/**
 * The application context, kept from the first context it is given, for code that only holds a
 * screen's or a service's context.
 */
public final class CaspianContextHolder {
    private static CaspianContextHolder instance;

    public final Context context;

    private CaspianContextHolder(Context context) {
        this.context = context;
    }

    public static synchronized CaspianContextHolder getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CaspianContextHolder(app != null ? app : context);
        }
        return instance;
    }
}
