package app.dashboard.panic;

import logging.Logger2;

import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;

import ui.dialog.DialogListener;

/**
 * A listener for the command failure and System Tamper dialogs of a
 * {@link SecurityDasDeviceView}.
 */
public final class SecurityTamperDialogListener implements DialogListener {

    /**
     * The current mode for this listener.
     */
    public final int type;

    /**
     * Link to the owning Device View.
     */
    public final SecurityDasDeviceView view;

    /**
     * Initialize the listener in the given mode.
     *
     * @param mode the mode to operate in
     * @param dasDeviceView the associated {@link SecurityDasDeviceView}
     */
    public SecurityTamperDialogListener(final SecurityDasDeviceView dasDeviceView, final int mode) {
        type = mode;
        view = dasDeviceView;
    }

    @Override
    public void doPositiveClick() {
        // Mode 0 handles command failure and mode 1 the tamper confirmation. Any other mode clears
        // tamper without restoring the selection or dismissing loading.
        switch (type) {

            //No additional processing
            case 0:
                Logger2.debug(
                        view.logTag, "showCommandFailureDialog(), positive button clicked.");
                view.systemIssueModel.reloadPartitionView();
                break;

            //Clear the System Tamper alert
            case 1:
                Logger2.debug(view.logTag,
                        "ConfirmationDialog for System Tamper , positive button clicked.");
                // The previous selection is restored before the tamper clear is requested.
                view.selectedItem = view.previousItem;
                view.systemIssueModel.reloadPartitionView();
                SecurityDasDeviceView.clearBaseStationTamper(view);
                break;

            default:
                SecurityDasDeviceView.clearBaseStationTamper(view);
                break;
        }
    }

    /**
     * The neutral button is ignored in every mode.
     */
    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doNegativeClick() {
        // Only mode 1 reacts to the negative button. It restores the selection and dismisses
        // loading but leaves the tamper alert in place.
        switch (type) {

            //Reset the selection
            case 1:
                Logger2.debug(view.logTag,
                        "ConfirmationDialog for System Tamper, negative button clicked.");
                view.selectedItem = view.previousItem;
                view.systemIssueModel.reloadPartitionView();
                break;

            default:
                //Do nothing
                break;
        }
    }
}
