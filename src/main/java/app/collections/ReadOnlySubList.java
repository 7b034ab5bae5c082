/*
 * Random-access window onto a ReadOnlyList that maps each index to the source by adding a fixed
 * offset, without copying elements.
 */
package app.collections;

import app.device.json.EmptyAction;

import support.Preconditions;

import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    
    public final ReadOnlyList source;
    public final int offset;
    public final int length;

    public ReadOnlySubList(ReadOnlyList list, int i, int i2) {
        Preconditions.checkNotNull(list, "list");
        this.source =  list;
        this.offset = i;
        // The range is checked against the source's count() before length is derived from it.
        EmptyAction.checkRangeBounds(i, i2, list.count());
        this.length = i2 - i;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against the window length, not the source size. With offset 2 and
        // length 3, get(0) reads source index 2.
        EmptyAction.checkIndex(i, this.length);
        return this.source.get(this.offset + i);
    }

    @Override
    public final int count() {
        return this.length;
    }

}
