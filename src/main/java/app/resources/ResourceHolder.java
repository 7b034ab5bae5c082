package app.resources;

import android.util.TypedValue;

/** A scratch TypedValue per thread for resource lookups, so a lookup allocates none. */
public final class ResourceHolder {

    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private ResourceHolder() {
    }
}
