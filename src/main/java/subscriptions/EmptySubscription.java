/*
 * A subscription that always reports itself released and does nothing when unsubscribed.
 */
package subscriptions;

import rx.Subscription;

public final class EmptySubscription implements Subscription {
  @Override public final boolean isUnsubscribed() {
    return true;
  }

  @Override public final void unsubscribe() {

  }
}
