/*
 * Handles a tap on a verification help instruction by notifying the fragment's view logic, ending
 * the device-setup tracking with a HELP value and moving to the next step.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;

public final class VerificationInstructionListener implements InstructionClickListener {
    final AirplaneModeVerificationFragment verificationFragment;
    public VerificationInstructionListener(AirplaneModeVerificationFragment airplaneModeVerificationFragment) {
        verificationFragment = airplaneModeVerificationFragment;
    }

    @Override
    public void onInstructionClicked(String url) {
        // The clicked text passed in as url is not used; the fragment's view logic and device type
        // must already be set when an instruction is tapped.
        verificationFragment.mAirplaneModeVerificationViewLogic.onInstructionClicked();
        DeviceSetupTracker.getInstance().trackDeviceEnd(verificationFragment.mDeviceType, SetupStepValue.HELP.toString());
        verificationFragment.navigateToNext();
    }
}
