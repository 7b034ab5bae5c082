/*
 * Abstract list whose size() delegates to the abstract count(); subclasses supply count() and
 * elementAt().
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

import app.flow.base.FlowBaseExtended;

public abstract class SizedList extends AbstractList implements List, FlowBaseExtended {

    public abstract int count();

    public abstract Object elementAt(int index);

    @Override
    public final Object remove(int index) {
        return elementAt(index);
    }

    @Override
    public final int size() {
        return count();
    }

}
