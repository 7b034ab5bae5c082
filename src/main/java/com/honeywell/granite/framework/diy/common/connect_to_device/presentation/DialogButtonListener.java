/*
 * Routes the socket error dialog's buttons back to ConnectToDeviceFragment. Positive logs and then
 * cancels the whole setup. Negative only logs, leaving the flow where it is. Neutral does nothing.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import logging.Logger2;

import ui.dialog.DialogListener;

public final class DialogButtonListener implements DialogListener {
    final ConnectToDeviceFragment fragment;

    public DialogButtonListener(ConnectToDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        Logger2.info("[DIYREG-Configure]", "View Action -> " + fragment.getErrorDialogPositiveButtonText());
        fragment.tagEventLogs(fragment.getErrorDialogPositiveButtonText(), "Error - " + fragment.getErrorDialogMessage());
        // Cancelling resets the shared setup state before the base cancel runs.
        fragment.onDIYCanceled();
    }

    @Override
    public void doNegativeClick() {
        Logger2.info("[DIYREG-Configure]", "View Action -> " + fragment.getErrorDialogNegativeButtonText());
        fragment.tagEventLogs(fragment.getErrorDialogNegativeButtonText(), "Error - " + fragment.getErrorDialogMessage());
    }

    @Override
    public void doNeutralClick() {

    }
}
