/*
 * Declares the two callbacks ChangeOverAction implements: canChange, returning a boolean, and
 * onValueChanged.
 */
package comfort;

public interface ChangeOverCallback {
    boolean canChange();

    void onValueChanged();
}
