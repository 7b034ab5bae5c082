package kotlin.jvm.internal;

import support.Preconditions;

public final class PlainClassReference implements ClassBasedContainer {
    public final Class jClass;

    /**
     * Null is rejected here, so hashCode and toString can use jClass without a null check.
     */
    public PlainClassReference(Class jClass) {
        Preconditions.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another PlainClassReference that wraps an equal Class.
        if ((obj instanceof PlainClassReference) && Preconditions.areEqual(this.jClass, ((PlainClassReference) obj).jClass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
