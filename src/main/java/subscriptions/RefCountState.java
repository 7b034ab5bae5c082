/*
 * Immutable pair of a done flag and a child count, swapped as one unit through an AtomicReference.
 */
package subscriptions;

public final class RefCountState {
  public final boolean done;
  public final int count;

  public RefCountState(boolean done, int count) {
    this.done = done;
    this.count = count;
  }
}
