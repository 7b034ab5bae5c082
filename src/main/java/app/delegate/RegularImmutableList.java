/*
 * Immutable list backed by an array, where offset holds the element count. Only the first offset
 * slots of elements belong to the list, so new RegularImmutableList(2, {a, b, c}) has size 2 and
 * copies only a and b. EMPTY is a shared zero-length instance.
 */
package app.delegate;

import app.features.FeatureFlags;

public final class RegularImmutableList
  extends AbstractImmutableList
{
  public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
  public final transient Object[] elements;
  public final transient int offset;
  
  public RegularImmutableList(int count, Object[] array)
  {
    this.elements = array;
    this.offset = count;
  }
  
  @Override
  public final int copyIntoArray(Object[] target)
  {
    int i = this.offset;
    // The target must hold at least offset slots; slots past that are left untouched.
    System.arraycopy(this.elements, 0, target, 0, i);
    return i;
  }
  
  public final Object get(int index)
  {
    FeatureFlags.checkElementIndex(index, this.offset);
    Object element = this.elements[index];
    // Dereferencing the element makes a null slot throw NullPointerException here instead of
    // reaching callers.
    element.getClass();
    return element;
  }
  
  @Override
  public final int arrayEnd()
  {
    // Together with arrayStart, this marks the live range [0, offset) of backingArray.
    return this.offset;
  }
  
  @Override
  public final int arrayStart()
  {
    return 0;
  }
  
  @Override
  public final boolean isPartial()
  {
    return false;
  }
  
  @Override
  public final Object[] backingArray()
  {
    return this.elements;
  }
  
  public final int size()
  {
    return this.offset;
  }
}
