/*
 * No-op implementation of Consumer, Predicate2 and Supplier whose get() and toString() results
 * depend on the integer kind. It also holds a static helper that compares two circular lists pair
 * by pair.
 */
package app.device.json;

import app.collections.CollectionUtils;
import holders.HandlerHolder;
import app.util.Pair2;
import com.honeywell.granite.framework.utils.CircularList;
import functional.Consumer;
import functional.Predicate2;
import functional.Supplier;
import java.util.ArrayList;
import java.util.Iterator;
import support.Preconditions;

public final class EmptyConsumer implements Consumer, Predicate2, Supplier {

  // selects what get() and toString() return
  public int kind;

  public EmptyConsumer(int kind) {
    this.kind = kind;
  }

  public EmptyConsumer() {
    // Kind 0x14 matches neither switch case, so get() returns HandlerHolder.value and toString()
    // returns the Object default.
    this(0x14);
  }


  @Override
  public final void accept(Object param) {
  }

  @Override
  public final boolean test(Object param) {
    return false;
  }

  @Override
  public final Object get() {
    // Only kind 0x17 yields null; every other kind returns the shared HandlerHolder.value.
    switch (kind) {
      case 0x17:
        return null;
    }
    return HandlerHolder.value;
  }

  @Override
  public final String toString() {
    switch (kind) {
      case 0x15:
        return "EmptyConsumer";
    }
    return super.toString();
  }


  /**
   * first must be non-null. A null second or differing sizes give false; otherwise the lists are
   * zipped and the result is false at the first pair that Preconditions.areEqual rejects, true if
   * none does.
   */
  public static final boolean equalCollections(CircularList first, CircularList second) {
    Preconditions.checkNotNull(first, "first");
    boolean result;
    if (second != null && first.size() == second.size()) {
      result = true;
    } else {
      result = false;
    }

    if (!result) {
      return false;
    } else {
      ArrayList pairs = CollectionUtils.zip(first, second);
      result = true;
      boolean equal;
      if(!pairs.isEmpty()) {
        Iterator iterator = pairs.iterator();
        do {
          if (!iterator.hasNext()) {
            break;
          }

          Pair2 pair = (Pair2) iterator.next();
          if (!Preconditions.areEqual(pair.first, pair.second)) {
            result = false;
            break;
          }
        } while(true);
      }
      equal = result;

      return equal;
    }
  }

}
