/*
 * Natural-order comparator for Comparable values, shared as one instance. Both arguments are
 * checked non-null, and reversed() hands back the descending singleton.
 */
package app.sorting;

import support.Preconditions;

import java.util.Comparator;

public final class AscendingComparator implements Comparator<Comparable> {
    public static final AscendingComparator INSTANCE = new AscendingComparator();

    @Override // java.util.Comparator
    public final int compare(Comparable a, Comparable b) {
        Preconditions.checkNotNull(a, "a");
        Preconditions.checkNotNull(b, "b");
        // Example: compare(1, 2) returns a negative number, so 1 sorts first.
        return a.compareTo(b);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable> reversed() {
        return DescendingComparator.INSTANCE;
    }
}
