/*
 * Gson adapter factory that serves one adapter for either of two raw classes. Kind changes only
 * the order in which the two class names appear in toString; matching works the same for every
 * kind.
 */
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class PairTypeFactory implements TypeAdapterFactory {
    public final int kind;
    public final Class typeA;
    public final Class typeB;
    public final TypeAdapter adapter;

    public PairTypeFactory(final Class typeA, final Class typeB, final TypeAdapter adapter, final int kind) {
        this.kind = kind;
        this.typeA = typeA;
        this.typeB = typeB;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(final Gson gson, final TypeToken typeToken) {
        Class<?> requestedType;
        switch (kind) {
            case 0:
                requestedType = typeToken.getRawType();
                // Exact raw-class comparison: subclasses of typeA or typeB get null, which Gson
                // reads as not handled by this factory.
                return requestedType == typeA || requestedType == typeB ? adapter : null;
            default:
                requestedType = typeToken.getRawType();
                return requestedType == typeA || requestedType == typeB ? adapter : null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // With typeA int.class and typeB Integer.class, kind 0 prints
        // Factory[type=java.lang.Integer+int,adapter=...] and any other kind prints
        // Factory[type=int+java.lang.Integer,adapter=...].
        switch (kind) {
            case 0:
                builder.append("Factory[type=");
                builder.append(typeB.getName());
                builder.append("+");
                builder.append(typeA.getName());
                break;
            default:
                builder.append("Factory[type=");
                builder.append(typeA.getName());
                builder.append("+");
                builder.append(typeB.getName());
                break;
        }
        builder.append(",adapter=");
        builder.append(adapter);
        builder.append("]");
        return builder.toString();
    }
}
