/*
 * Carries one LifecycleState in a final field; null is not rejected.
 */
package lifecycle;

public final class LifecycleEvent {
    public final LifecycleState state;

    public LifecycleEvent(LifecycleState state) {
        this.state = state;
    }
}
