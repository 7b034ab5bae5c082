package app.dashboard.panic;

import app.devicestate2.KeyValue;

/**
 * Listener for events on the panic options dialog
 */
public interface PanicListener {

    /**
     * Called when an item is selected in the options list
     * @param option the selected option
     */
    void onOptionSelected(KeyValue option);

    /**
     * Called when the panic options dialog is dismissed
     */
    void onCancelled();
}
