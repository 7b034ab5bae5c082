/*
 * Wraps one source object as a ValueSequence, and the integer kind picks how iterator() reads it.
 * The source can be an Iterable, a ValueFunction2 block run through a SequenceBuilderIterator, or
 * a ready-made Iterator.
 */
package app.collections;

import java.util.Iterator;

import functions.ValueFunction2;

import app.lyric.util.AppHelper;

import support.Preconditions;

import sequences.ValueSequence;
import sequences.SequenceBuilderIterator;

public final class IterableWrapper implements ValueSequence {

    /**
     * 0 means source is an Iterable, 1 means a ValueFunction2 block, and any other value means an
     * Iterator.
     */
    public final int kind;
    public final Object source;

    public IterableWrapper(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Each call asks the Iterable for a new iterator.
                return ((Iterable) this.source).iterator();
            case 1:
                ValueFunction2 function2 = (ValueFunction2) this.source;
                Preconditions.checkNotNull(function2, "block");
                SequenceBuilderIterator builderIterator = new SequenceBuilderIterator();
                // The builder is passed as both arguments, and the continuation is stored in
                // nextStep before the iterator is handed out.
                builderIterator.nextStep = AppHelper.createContinuation(function2, builderIterator, builderIterator);
                return builderIterator;
            default:
                // The same Iterator object is returned on every call, so a second iteration
                // continues where the first one stopped.
                return (Iterator) this.source;

        }
    }
}
