/*
 * Gson factories that choose by kind how a requested type must match the stored value: exact raw
 * class, class hierarchy, or equal TypeToken. Returning null lets Gson move on to its other
 * factories.
 */
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Adapts values whose runtime type matches a declared type.
 */
public final class MatchingTypeFactory implements TypeAdapterFactory {
    public final Object value; // Class<?> if kind is 0 or 1, TypeToken otherwise
    public final TypeAdapter adapter;
    public final int kind;

    public MatchingTypeFactory(final Object value, final TypeAdapter adapter, final int kind) {
        this.kind = kind;
        this.value = value;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(final Gson gson, final TypeToken typeToken) {
        switch (kind) {
            case 0:
                // Kind 0 needs the very same raw class, so with value Number.class a request for
                // Integer gets null.
                return typeToken.getRawType() != value ? null : adapter;
            case 1:
                final Class<?> requestedType = typeToken.getRawType();
                // Kind 1 also accepts subtypes, so Integer passes Number.class; it returns a new
                // h_2 built from this factory, the requested class and 3 rather than the stored
                // adapter.
                return !((Class<?>) value).isAssignableFrom(requestedType) ? null : new com.auth0.android.request.internal.h_2(this, requestedType, 3);
            default:
                return !typeToken.equals(value) ? null : adapter;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "Factory[type=" + ((Class<?>) value).getName() + ",adapter=" + adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class<?>) value).getName() + ",adapter=" + adapter + "]";
            default:
                // Kind 2 and any other value fall back to Object's default text.
                return super.toString();
        }
    }
}
