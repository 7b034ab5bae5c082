/*
 * Extends ResultListener with callbacks for boolean state changes and mode changes.
 */
package app.callbacks;

public interface StateListener extends ResultListener {

    void onStateChanged(boolean state);

    void onModeChanged(boolean mode);
}
