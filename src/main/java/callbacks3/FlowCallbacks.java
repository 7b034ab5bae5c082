/*
 * Lifecycle hooks for a flow: start, stop, cancel and finish.
 */
package callbacks3;

public interface FlowCallbacks {
    void onStart();
    void onStop();
    void onCancel();

    void onFinish();
}
