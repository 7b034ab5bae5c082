/*
 * Wraps an RxJava SequentialSubscription that holds one current subscription at a time.
 */
package subscriptions;

import rx.internal.subscriptions.SequentialSubscription;
import rx.Subscription;

public final class SerialSubscription implements Subscription {
  public final SequentialSubscription subscription = new SequentialSubscription();

  public final void setSubscription(Subscription newSubscription) {
    if (newSubscription == null)
      throw new IllegalArgumentException("Subscription can not be null");
    // update unsubscribes the subscription being replaced, and unsubscribes the new one at once if
    // this container is already released. Null is rejected before any change.
    this.subscription.update(newSubscription);
  }

  @Override public final boolean isUnsubscribed() {
    return this.subscription.isUnsubscribed();
  }

  @Override public final void unsubscribe() {
    this.subscription.unsubscribe();
  }
}
