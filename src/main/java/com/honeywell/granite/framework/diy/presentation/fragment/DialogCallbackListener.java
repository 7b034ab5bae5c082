/*
 * Dialog listener whose positive button dismisses the dialog it was built with, while the negative
 * and neutral buttons are left without any action.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class DialogCallbackListener implements DialogListener {
    final DiyNamingFragment fragment;
    final MessageDialogFragment dialog;

    public DialogCallbackListener(DiyNamingFragment diyNamingFragment, MessageDialogFragment messageDialogFragment) {
        this.fragment = diyNamingFragment;
        this.dialog = messageDialogFragment;
    }

    @Override
    public void doNegativeClick() {}

    @Override
    public void doNeutralClick() {}

    @Override
    public void doPositiveClick() {
        dialog.dismissDialog();
    }
}
