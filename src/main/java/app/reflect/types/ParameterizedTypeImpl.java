/*
 * Immutable ParameterizedType built from an owner, a raw type and type arguments, each run through
 * AlertsDataSource.canonicalize when constructed. The constructor checks the owner for inner
 * classes and checks each argument. equals delegates to AlertsDataSource.equals against any
 * ParameterizedType, hashCode combines the three parts with XOR, and toString renders the raw type
 * followed by the arguments in angle brackets.
 */
package app.reflect.types;

import alerts.AlertsDataSource;

import dial.PermissionUtils;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    /**
     * type is the owner, type2 the raw type and typeArr the arguments. When the raw type is a
     * Class, the owner may be null only for a static or top-level class, and that condition is
     * handed to PermissionUtils.checkArgument.
     */
    public ParameterizedTypeImpl(Type type, Type type2, Type... typeArr) {
        int i = 0;
        if (type2 instanceof Class) {
            Class cls = (Class) type2;
            boolean isStatic = Modifier.isStatic(cls.getModifiers());
            boolean z2;
            if (!isStatic && cls.getEnclosingClass() != null) {
                z2 = false;
            } else {
                z2 = true;
            }
            // an inner (non-static) class needs an owner type
            PermissionUtils.checkArgument(type != null || z2);
        }
        this.ownerType = type == null ? null : AlertsDataSource.canonicalize(type);
        this.rawType = AlertsDataSource.canonicalize(type2);
        // Cloned so later changes to the caller's varargs array do not reach this object. The loop
        // then null-checks each slot, passes it to checkNotPrimitive and canonicalizes it in place
        // in the copy.
        this.typeArguments = typeArr.clone();
        while (true) {
            Type[] typeArr2 = this.typeArguments;
            if (i < typeArr2.length) {
                Objects.requireNonNull(typeArr2[i]);
                AlertsDataSource.checkNotPrimitive(this.typeArguments[i]);
                Type[] typeArr3 = this.typeArguments;
                typeArr3[i] = AlertsDataSource.canonicalize(typeArr3[i]);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && AlertsDataSource.equals(this, (ParameterizedType) obj);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot alter the stored arguments.
        return this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        int i;
        // The owner term is 0 when there is no owner, so the XOR leaves the raw-type and argument
        // hash unchanged.
        int hashCode = this.rawType.hashCode() ^ Arrays.hashCode(this.typeArguments);
        Type type = this.ownerType;
        if (type != null) {
            i = type.hashCode();
        } else {
            i = 0;
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        Type[] typeArr = this.typeArguments;
        int length = typeArr.length;
        if (length == 0) {
            return AlertsDataSource.typeToString(this.rawType);
        }
        // The capacity is only a sizing guess of 30 characters per part, for example 90 for two
        // arguments.
        StringBuilder sb2 = new StringBuilder((length + 1) * 30);
        sb2.append(AlertsDataSource.typeToString(this.rawType));
        sb2.append("<");
        sb2.append(AlertsDataSource.typeToString(typeArr[0]));
        for (int i = 1; i < length; i++) {
            sb2.append(", ");
            sb2.append(AlertsDataSource.typeToString(typeArr[i]));
        }
        sb2.append(">");
        return sb2.toString();
    }
}
