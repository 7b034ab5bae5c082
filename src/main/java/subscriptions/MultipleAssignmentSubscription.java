/*
 * Wraps an RxJava SequentialSubscription whose current subscription can be swapped repeatedly.
 */
package subscriptions;

import rx.internal.subscriptions.SequentialSubscription;
import rx.Subscription;

public final class MultipleAssignmentSubscription implements Subscription {
  public final SequentialSubscription subscription = new SequentialSubscription();

  public final void updateSubscription(Subscription newSubscription) {
    if (newSubscription == null)
      throw new IllegalArgumentException("Subscription can not be null");
    // replace swaps in the new subscription without unsubscribing the previous one. A null
    // argument is rejected before any change.
    this.subscription.replace(newSubscription);
  }

  @Override public final boolean isUnsubscribed() {
    return this.subscription.isUnsubscribed();
  }

  @Override public final void unsubscribe() {
    this.subscription.unsubscribe();
  }
}
