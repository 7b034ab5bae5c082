/*
 * Callbacks for a dialog's positive, negative and neutral button clicks.
 */
package ui.dialog;

public interface DialogListener {
    void doPositiveClick();
    void doNegativeClick();
    void doNeutralClick();
}
