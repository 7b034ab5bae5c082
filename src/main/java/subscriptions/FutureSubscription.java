/*
 * Cancels a Future on unsubscribe, with cancel(true) interrupting its thread if the task is
 * running.
 */
package subscriptions;

import java.util.concurrent.Future;

import rx.Subscription;

public final class FutureSubscription implements Subscription {
  public final Future<?> future;

  public FutureSubscription(Future<?> subscription) {
    this.future = subscription;
  }
  @Override public final boolean isUnsubscribed() {
    // A future that completed before cancel is not cancelled, so this keeps returning false for
    // it.
    return this.future.isCancelled();
  }

  @Override public final void unsubscribe() {
    this.future.cancel(true);
  }
}
