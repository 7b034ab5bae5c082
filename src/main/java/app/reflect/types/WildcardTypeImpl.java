/*
 * Immutable WildcardType that holds exactly one upper bound and at most one lower bound, both
 * canonicalized through AlertsDataSource. A lower-bounded wildcard fixes its upper bound to
 * Object. The getters wrap the stored bounds into arrays, and toString prints "?", "? extends X"
 * or "? super X" accordingly.
 */
package app.reflect.types;

import alerts.AlertsDataSource;

import dial.PermissionUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    /**
     * typeArr holds the upper bounds and typeArr2 the lower bounds. The counts are checked first:
     * at most one lower bound and exactly one upper bound.
     */
    public WildcardTypeImpl(Type[] typeArr, Type[] typeArr2) {
        boolean z;
        boolean z2;
        boolean z3 = false;
        if (typeArr2.length <= 1) {
            z = true;
        } else {
            z = false;
        }
        PermissionUtils.checkArgument(z);
        if (typeArr.length == 1) {
            z2 = true;
        } else {
            z2 = false;
        }
        PermissionUtils.checkArgument(z2);
        if (typeArr2.length == 1) {
            Objects.requireNonNull(typeArr2[0]);
            AlertsDataSource.checkNotPrimitive(typeArr2[0]);
            // a lower-bounded wildcard must have Object as its upper bound
            if (typeArr[0] == Object.class) {
                z3 = true;
            }
            PermissionUtils.checkArgument(z3);
            this.lowerBound = AlertsDataSource.canonicalize(typeArr2[0]);
            this.upperBound = Object.class;
            return;
        }
        // With no lower bound, the single upper bound is kept and lowerBound stays null. The
        // getters and toString use that null as the marker for an extends-style wildcard.
        Objects.requireNonNull(typeArr[0]);
        AlertsDataSource.checkNotPrimitive(typeArr[0]);
        this.lowerBound = null;
        this.upperBound = AlertsDataSource.canonicalize(typeArr[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && AlertsDataSource.equals(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        if (type != null) {
            return new Type[]{type};
        }
        // Returns the shared empty array when there is no lower bound, and a fresh one-element
        // array otherwise.
        return AlertsDataSource.EMPTY_TYPE_ARRAY;
    }

    @Override
    public final Type[] getUpperBounds() {
        Type type = this.upperBound;
        Type[] objArr = new Type[1];
        objArr[0] = type;
        return objArr;
    }

    @Override
    public final int hashCode() {
        int i;
        // Both terms add 31, and a missing lower bound counts as 1; for example, a plain "?"
        // hashes to (Object.class.hashCode() + 31) ^ 1.
        int hashCode = this.upperBound.hashCode() + 31;
        Type type = this.lowerBound;
        if (type != null) {
            i = type.hashCode() + 31;
        } else {
            i = 1;
        }
        return i ^ hashCode;
    }

    @Override
    public final String toString() {
        if (this.lowerBound != null) {
            StringBuilder sb2 = new StringBuilder("? super ");
            sb2.append(AlertsDataSource.typeToString(this.lowerBound));
            return sb2.toString();
        } else if (this.upperBound == Object.class) {
            return "?";
        } else {
            StringBuilder sb4 = new StringBuilder("? extends ");
            sb4.append(AlertsDataSource.typeToString(this.upperBound));
            return sb4.toString();
        }
    }
}
