/*
 * Reverse natural-order comparator for Comparable values, with both arguments checked non-null.
 * reversed() returns the ascending singleton, so the two flip back and forth.
 */
package app.sorting;

import support.Preconditions;

import java.util.Comparator;

public final class DescendingComparator implements Comparator<Comparable> {
    public static final DescendingComparator INSTANCE = new DescendingComparator();

    @Override // java.util.Comparator
    public final int compare(Comparable a, Comparable b) {
        Preconditions.checkNotNull(a, "a");
        Preconditions.checkNotNull(b, "b");
        // Operands are swapped: compare(1, 2) calls 2.compareTo(1), which is positive, so 2 sorts
        // first.
        return b.compareTo(a);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable> reversed() {
        return AscendingComparator.INSTANCE;
    }
}
