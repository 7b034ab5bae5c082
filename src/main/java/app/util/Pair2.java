/*
 * Holds two fixed values as one value that is equal to, and hashes like, another pair with equal
 * values in the same order; null counts as a value of its own.
 */
package app.util;

import java.io.Serializable;

/**
 * Two values held together; equal when both values are equal.
 */
public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) other;
        // Two nulls match, and a null never equals a non-null value.
        return (first == null ? pair.first == null : first.equals(pair.first))
                && (second == null ? pair.second == null : second.equals(pair.second));
    }

    @Override
    public int hashCode() {
        // A null counts as 0, so values hashing to 2 and 5 give 2*31+5 = 67, and swapped they give
        // 157.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
