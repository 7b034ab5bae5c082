/*
 * Immutable GenericArrayType that holds one component type, passed through
 * AlertsDataSource.canonicalize on construction. Equality is delegated to AlertsDataSource.equals,
 * so it can be compared with any GenericArrayType, and toString appends "[]" to the component's
 * string form.
 */
package app.reflect.types;

import alerts.AlertsDataSource;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // Canonicalized once here; the getter, hashCode and toString all read this stored value.
        this.componentType = AlertsDataSource.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && AlertsDataSource.equals(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return AlertsDataSource.typeToString(this.componentType) + "[]";
    }
}
