/*
 * Dialog callback for a DIY step: a positive answer is logged and cancels the flow through the
 * held fragment's onDIYCanceled, a negative answer is only logged, and a neutral one is ignored.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import ui.dialog.DialogListener;
import logging.Logger2;

public final class EndDialogListener implements DialogListener {
    final DiyStepFragment diyStepFragment;
    public EndDialogListener(DiyStepFragment diyFragment) {
        diyStepFragment = diyFragment;
    }
    @Override
    public void doPositiveClick() {
        Logger2.logStep("[DIYREG-END]", "View Action -> Yes");
        diyStepFragment.onDIYCanceled();
    }

    @Override
    public void doNegativeClick() {
        Logger2.logStep("[DIYREG-END]", "View Action -> No");
    }

    @Override
    public void doNeutralClick() {}
}
