package kotlin.jvm.internal;

import support.Preconditions;

public final class PlainClassReference implements ClassBasedContainer {
    public final Class d;

    /**
     * Null is rejected here, so hashCode and toString can use d without a null check.
     */
    public PlainClassReference(Class jClass) {
        Preconditions.checkNotNullParameter(jClass, "jClass");
        this.d = jClass;
    }

    @Override
    public final Class a() {
        return this.d;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another PlainClassReference that wraps an equal Class.
        if ((obj instanceof PlainClassReference) && Preconditions.areEqual(this.d, ((PlainClassReference) obj).d)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.d.hashCode();
    }

    @Override
    public final String toString() {
        return this.d.toString() + " (Kotlin reflection is not available)";
    }
}
