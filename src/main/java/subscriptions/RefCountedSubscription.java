/*
 * Releases an underlying CompositeSubscription only once this parent is unsubscribed and its child
 * count is zero. Both values live in one immutable RefCountState behind an AtomicReference, so
 * they change together; ChildSubscription lowers the count the same way.
 */
package subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class RefCountedSubscription implements Subscription {
  public final Subscription underlying;
  /**
   * Starts from the shared EMPTY_STATE (not done, count 0). Sharing it works because RefCountState
   * cannot change.
   */
  public final AtomicReference<RefCountState> state = new AtomicReference(EMPTY_STATE);
  public static final RefCountState EMPTY_STATE = new RefCountState(false, 0);

  public RefCountedSubscription(CompositeSubscription subscription) {
    this.underlying = subscription;
  }

  @Override public final boolean isUnsubscribed() {
    return this.state.get().done;
  }

  @Override public final void unsubscribe() {
    AtomicReference<RefCountState> stateRef = this.state;

    boolean done;
    while(true) {
      RefCountState current = stateRef.get();
      // Already done means an earlier call set the flag, so later calls do nothing.
      if (current.done) {
        break;
      }

      RefCountState newState = new RefCountState(true, current.count);

      while(true) {
        if (stateRef.compareAndSet(current, newState)) {
          done = true;
        } else {
          if (stateRef.get() != current) {
            done = false;
          } else {
            continue;
          }
        }

        if (done) {
          // With count 0, e.g. no live children, the underlying subscription is released right
          // away. Otherwise the ChildSubscription that brings the count to 0 releases it.
          if (newState.done && newState.count == 0) {
            this.underlying.unsubscribe();
          }

          return;
        }
        break;
      }
    }
  }
}
