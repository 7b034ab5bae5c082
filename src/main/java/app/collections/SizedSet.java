/*
 * Abstract set whose size() delegates to the abstract count() that each subclass must implement.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import app.flow.base.FlowBase;

public abstract class SizedSet extends AbstractSet implements Set, FlowBase {

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

}
