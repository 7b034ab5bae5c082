/*
 * Click handler for the help entry in the Bluetooth-off instruction list: it records in
 * DiySetupState that help was chosen, then moves the given BluetoothOffFragment to its next step.
 */
package com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;

public final class BluetoothHelpClickListener implements InstructionClickListener {

    final BluetoothOffFragment fragment;

    public BluetoothHelpClickListener(BluetoothOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInstructionClicked() {
        DiySetupState.mSharedInstance.misBluetoothModeHelpClicked = true;
        Logger2.info("[DIYREG-BleModeCheck]", "View -> Navigated to help screen");
        fragment.navigateToNext();
    }

}
