/*
 * Runs a stored callback at most once on unsubscribe. It swaps the callback atomically for the
 * shared UNSUBSCRIBED sentinel, so concurrent calls cannot both run it.
 */
package subscriptions;

import callback3.NoOpCallback;
import callback3.VoidCallback;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class AtomicSubscription implements Subscription {
  // Sentinel stored once the subscription has been released
  public static final NoOpCallback UNSUBSCRIBED = new NoOpCallback(1);
  public final AtomicReference<VoidCallback> action;

  public AtomicSubscription(VoidCallback action) {
    this.action = new AtomicReference(action);
  }

  public AtomicSubscription() {
    this.action = new AtomicReference();
  }

  @Override public final boolean isUnsubscribed() {
    return action.get() == UNSUBSCRIBED;
  }

  @Override public final void unsubscribe() {
    // The plain read skips the swap when already released. getAndSet then lets exactly one caller
    // receive the real callback. A null action from the no-arg constructor runs nothing but still
    // marks the subscription released.
    VoidCallback absoluteCallback = this.action.get();
    if (absoluteCallback != UNSUBSCRIBED) {
      absoluteCallback = this.action.getAndSet(UNSUBSCRIBED);
      if (absoluteCallback != null && absoluteCallback != UNSUBSCRIBED) {
        absoluteCallback.call();
      }
    }
  }
}
