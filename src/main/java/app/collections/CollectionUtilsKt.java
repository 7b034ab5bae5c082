/*
 * Gives a size estimate for any Iterable without iterating it.
 */
package app.collections;

import java.util.Collection;

import support.Preconditions;

import logging.Logger2;

public abstract class CollectionUtilsKt extends Logger2 {
    public static final int sizeOrDefault(Iterable iterable) {
        Preconditions.checkNotNull(iterable, "<this>");
        // A Collection reports its real size, so a three-element List gives 3; any other Iterable
        // gives 10.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

}
