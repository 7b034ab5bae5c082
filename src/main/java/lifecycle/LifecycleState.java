/*
 * Four plain lifecycle constants: STARTED, STOPPED, PAUSED and RESUMED, with no data.
 */
package lifecycle;

public enum LifecycleState {
    STARTED,
    STOPPED,
    PAUSED,
    RESUMED
}
