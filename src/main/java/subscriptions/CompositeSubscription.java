/*
 * Holds a set of child subscriptions and unsubscribes them all, once, when it is itself
 * unsubscribed. The volatile flag gives a lock-free fast path, while the flag and set change only
 * under the object's lock. Children are unsubscribed outside that lock, and any child added after
 * release is unsubscribed at once.
 */
package subscriptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import support.Preconditions;

public final class CompositeSubscription implements Subscription {
  public HashSet<Subscription> subscriptions;
  public volatile boolean unsubscribed;

  /**
   * Tries every member even when some throw. It collects the failures and passes the list, null
   * when none failed, to Preconditions.throwIfAny at the end.
   */
  public static void unsubscribeAll(Set<Subscription> subscriptions) {
    if (subscriptions == null) {
      return;
    }
    ArrayList<Throwable> errorList = null;
    for (Subscription subscription : subscriptions) {
      try {
        subscription.unsubscribe();
      } catch (Throwable ex) {
        if (errorList == null) {
          errorList = new ArrayList<>();
        }
        errorList.add(ex);
      }
    }
    Preconditions.throwIfAny(errorList);
  }

  public final void add(Subscription subscription) {
    // An already released child is ignored rather than stored.
    if (subscription.isUnsubscribed())
      return;

    if (!unsubscribed) {
      synchronized (this) {
        // Rechecked under the lock because another thread may have unsubscribed the composite
        // after the unlocked check. The set is created lazily, and HashSet ignores a duplicate.
        if (!unsubscribed) {
          if (subscriptions == null) {
            subscriptions = new HashSet<>(4);
          }
          subscriptions.add(subscription);
          return;
        }
      }
    }
    subscription.unsubscribe();
  }

  public final void remove(Subscription subscription) {
    if (unsubscribed) {
      return;
    }

    boolean unsubscribe = false;
    synchronized (this) {
      if (unsubscribed || subscriptions == null) {
        return;
      }
      // Only a child that was actually in the set is unsubscribed, so removing an unknown child
      // does nothing.
      unsubscribe = subscriptions.remove(subscription);
    }

    if (unsubscribe) {
      subscription.unsubscribe();
    }
  }

  @Override public final boolean isUnsubscribed() {
    return unsubscribed;
  }

  @Override public final void unsubscribe() {
    if (unsubscribed)
      return;

    Set<Subscription> subscriptions;
    synchronized (this) {
      if (unsubscribed)
        return;
      unsubscribed = true;
      // The set is detached and nulled under the lock, so the children are unsubscribed outside it
      // and no later add can reach the old set.
      subscriptions = this.subscriptions;
      this.subscriptions = null;
    }
    unsubscribeAll(subscriptions);
  }
}
