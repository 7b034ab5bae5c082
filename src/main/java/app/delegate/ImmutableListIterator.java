/*
 * Base for iterators over read-only lists. The mutating add, set and remove all throw
 * UnsupportedOperationException, and subclasses supply traversal.
 */
package app.delegate;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListIterator
  implements ListIterator, Iterator
{
  public final void throwUnsupported()
  {
    throw new UnsupportedOperationException();
  }
  
  public final void add(Object element)
  {
    throw new UnsupportedOperationException();
  }
  
  public final void remove()
  {
    throwUnsupported();
    throw null;
  }
  
  public final void set(Object element)
  {
    throw new UnsupportedOperationException();
  }
}
