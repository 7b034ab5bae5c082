/*
 * Base for read-only lists whose contents come only from a subclass's size() and get(int).
 * Membership, search, equality, hashing, sub-lists and iteration are all built on those two calls.
 * The index-based add, addAll, remove and set throw UnsupportedOperationException. Iterators are
 * ImmutableListIteratorImpl instances over the list.
 */
package app.delegate;

import app.features.FeatureFlags;
import app.util.ObjectHelpers;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class AbstractImmutableList
  extends AbstractCollectionBase
  implements List, RandomAccess
{
  /**
   * Shared iterator handed out for every empty list, so empty lists allocate no iterator of their
   * own.
   */
  public static final ImmutableListIteratorImpl EMPTY_LIST_ITERATOR = new ImmutableListIteratorImpl(RegularImmutableList.EMPTY, 0);
  
  public final ListIterator listIterator()
  {
    return listIterator(0);
  }
  
  public final void add(int index, Object element)
  {
    throw new UnsupportedOperationException();
  }
  
  public final boolean addAll(int index, Collection collection)
  {
    throw new UnsupportedOperationException();
  }
  
  public final boolean contains(Object object)
  {
    return indexOf(object) >= 0;
  }
  
  /**
   * Equal to any List of the same size whose elements match pairwise by
   * ObjectHelpers.equalsNullable, whatever the other list's class.
   */
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List list = (List)object;
    int i = size();
    if (i != list.size()) {
      return false;
    }
    // Random-access lists are compared by index. Any other list is walked with an iterator, which
    // avoids calling get on lists that reach an index slowly.
    if ((list instanceof RandomAccess))
    {
      int j = 0;
      while (j < i)
      {
        if (!ObjectHelpers.equalsNullable(get(j), list.get(j))) {
          return false;
        }
        j += 1;
      }
      return true;
    }
    IndexedListIterator own = listIterator(0);
    Iterator other = list.iterator();
    while (own.hasNext())
    {
      if (!other.hasNext() || !ObjectHelpers.equalsNullable(own.next(), other.next())) {
        return false;
      }
    }
    // The sizes already matched, so this check only fails if the other list's iterator yields more
    // elements than its size reported.
    return !other.hasNext();
  }
  
  /**
   * Writes get(0) through get(size - 1) into target and returns the count. The target must hold at
   * least size() slots.
   */
  @Override
  public int copyIntoArray(Object[] target)
  {
    int j = size();
    int i = 0;
    while (i < j)
    {
      target[i] = get(i);
      i += 1;
    }
    return j;
  }
  
  public final int hashCode()
  {
    int j = size();
    int i = 1;
    int k = 0;
    while (k < j)
    {
      // Uses the same fold as java.util.List hashCode. For elements hashing to 5 and 7 it goes 1,
      // then 31 + 5 = 36, then 36 * 31 + 7 = 1123.
      i = i * 31 + get(k).hashCode();
      k += 1;
    }
    return i;
  }
  
  public final int indexOf(Object object)
  {
    // A null probe returns -1 at once without scanning.
    if (object == null) {
      return -1;
    }
    int j = size();
    int i = 0;
    while (i < j)
    {
      if (object.equals(get(i))) {
        return i;
      }
      i += 1;
    }
    return -1;
  }
  
  public final Iterator iterator()
  {
    return listIterator(0);
  }
  
  public final int lastIndexOf(Object object)
  {
    if (object == null) {
      return -1;
    }
    int i = size() - 1;
    while (i >= 0)
    {
      if (object.equals(get(i))) {
        return i;
      }
      i -= 1;
    }
    return -1;
  }
  
  public AbstractImmutableList subList(int fromIndex, int toIndex)
  {
    FeatureFlags.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // With size 5, subList(0,5) returns this list, subList(2,2) returns the shared EMPTY, and
    // subList(1,4) wraps this list from index 1 with length 3.
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return RegularImmutableList.EMPTY;
    }
    return new ImmutableSubList(this, fromIndex, length);
  }
  
  public final ImmutableListIteratorImpl listIterator(int index)
  {
    int i = size();
    // The index may equal size, meaning the position after the last element. For an empty list
    // only 0 passes, and it gets the shared iterator.
    if ((index < 0) || (index > i)) {
      throw new IndexOutOfBoundsException(FeatureFlags.positionIndexMessage(index, "index", i));
    }
    if (isEmpty()) {
      return EMPTY_LIST_ITERATOR;
    }
    return new ImmutableListIteratorImpl(this, index);
  }
  
  public final Object remove(int index)
  {
    throw new UnsupportedOperationException();
  }
  
  public final Object set(int index, Object element)
  {
    throw new UnsupportedOperationException();
  }
}
