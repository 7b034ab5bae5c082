/*
 * An ArrayList that tells registered listeners about changes to its contents. Each overridden
 * mutator first calls the ArrayList method, then wraps the affected elements in a TokenRequestTask
 * (a ChangeKind, a removed list, an added list and two index values) and hands it to
 * notifyListeners. Listeners are called synchronously, in registration order, after the list has
 * already changed. Methods that are not overridden, such as set, raise no event.
 */
package app.observable;

import app.auth3.TokenRequestTask;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList extends ArrayList {

    /**
     * Must hold only ChangeListener instances. notifyListeners casts each element while iterating,
     * so any other object throws ClassCastException there.
     */
    public final ArrayList listeners;

    public ObservableArrayList() {
        super();
        listeners = new ArrayList();
    }

    @Override
    public boolean add(Object object) {
        boolean add = super.add(object);
        ArrayList added = new ArrayList();
        added.add(object);
        // The index is the new element's position. For example, adding to a list of 3 elements
        // gives size 4 and index 3.
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.ADD, null, added, -1, size() - 1));
        return add;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // The size is read before the append, so the event carries the first index of the new
        // block. For example, adding 3 items to a list of 2 reports index 2.
        int size = size();
        boolean addAll = super.addAll(collection);
        ArrayList added = new ArrayList();
        for (Object next : collection) {
            added.add(next);
        }
        // An event is sent even when the collection is empty, with an empty added list.
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.ADD, null, added, -1, size));
        return addAll;
    }

    @Override
    public boolean remove(Object object) {
        // The index is read before removal, because afterwards the element can no longer be found.
        int indexOf = indexOf(object);
        boolean remove = super.remove(object);
        ArrayList removed = new ArrayList();
        removed.add(object);
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.REMOVE, removed, null, indexOf, -1));
        return remove;
    }

    @Override
    public void add(int index, Object object) {
        super.add(index, object);
        ArrayList added = new ArrayList();
        added.add(object);
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.ADD, null, added, -1, index));
    }

    @Override
    public Object remove(int index) {
        Object remove = super.remove(index);
        ArrayList removed = new ArrayList();
        removed.add(remove);
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.REMOVE, removed, null, index, -1));
        return remove;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        boolean addAll = super.addAll(index, collection);
        ArrayList added = new ArrayList();
        for (Object next : collection) {
            added.add(next);
        }
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.ADD, null, added, -1, index));
        return addAll;
    }

    @Override
    public void clear() {
        super.clear();
        // RESET carries no element lists, so listeners must re-read the whole list.
        TokenRequestTask updateTask = new TokenRequestTask(ObservableArrayList.this, ChangeKind.RESET);
        notifyListeners(updateTask);
    }

    /**
     * Runs on the caller's thread. An exception thrown by a listener stops the remaining listeners
     * from being called and propagates out of the mutator, after the change has already been made.
     */
    public final void notifyListeners(TokenRequestTask updateTask) {
        for (ChangeListener listener : (ArrayList<ChangeListener>) listeners) {
            listener.onChange(updateTask);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean removeAll = super.removeAll(collection);
        ArrayList removed = new ArrayList();
        for (Object next : collection) {
            removed.add(next);
        }
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.REMOVE, removed, null, -1, -1));
        return removeAll;
    }

    @Override
    public final void removeRange(int from, int toIndex) {
        // An empty range changes nothing, so no event is sent.
        if (from == toIndex) {
            return;
        }
        ArrayList removed = new ArrayList();
        // The elements are copied before super.removeRange deletes them. For example, from 1 to 3
        // reports the elements that were at indices 1 and 2.
        for (int index = from; index < toIndex; ++index) {
            removed.add(get(index));
        }
        super.removeRange(from, toIndex);
        notifyListeners(new TokenRequestTask(ObservableArrayList.this, ChangeKind.REMOVE, removed, null, from, toIndex));
    }
}
