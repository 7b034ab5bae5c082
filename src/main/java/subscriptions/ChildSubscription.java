/*
 * Tracks one child of a RefCountedSubscription, using its own int value as a released flag: 0
 * while live, 1 after unsubscribe. Releasing lowers the parent's count through a compare-and-set
 * retry loop on the parent's immutable RefCountState.
 */
package subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class ChildSubscription extends AtomicInteger implements Subscription {
  public final RefCountedSubscription parent;

  public ChildSubscription(RefCountedSubscription parent) {
    this.parent = parent;
  }

  @Override public final boolean isUnsubscribed() {
    return this.get() != 0;
  }

  // Decrements the parent's child count; the underlying subscription is released
  // once the parent is done and no children remain.
  @Override public final void unsubscribe() {
    // compareAndSet(0, 1) lets only the first call decrement, so repeated or concurrent
    // unsubscribes count once.
    if (this.compareAndSet(0, 1)) {
      RefCountedSubscription parent = this.parent;
      AtomicReference<RefCountState> state = parent.state;
      boolean swapped;
        while(true) {
          RefCountState current = state.get();
          // A fresh state is built on each attempt, keeping done and lowering count. For example,
          // (done=true, count=1) becomes (true, 0), which releases the underlying subscription.
          int count = current.count - 1;
          boolean done = current.done;
          RefCountState next = new RefCountState(done, count);

          while(true) {
            if (state.compareAndSet(current, next)) {
              swapped = true;
            } else {
              // If another thread changed the state, the code breaks out and rebuilds next from
              // the new value; the unchanged branch only retries the swap.
              if (state.get() != current) {
                swapped = false;
              } else {
                continue;
              }
            }

            if (swapped) {
              if (next.done && next.count == 0) {
                parent.underlying.unsubscribe();
              }
              return;
            } else {
              break;
            }
          }
        }
    }
  }
}
