/*
 * Forwards airplane-mode change broadcasts to its AirplaneModeHelpFragment, which re-checks the
 * state and then either redraws its instructions or moves on.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;

public final class AirplaneModeHelpReceiver extends BroadcastReceiver {
    final AirplaneModeHelpFragment helpFragment;
    public AirplaneModeHelpReceiver(AirplaneModeHelpFragment airplaneModeHelpFragment) {
        helpFragment = airplaneModeHelpFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Action -> Airplane mode service state changed");
        // Acts only while the fragment is added and resumed; broadcasts that arrive during a pause
        // are dropped, and the fragment's onResume repeats the check.
        if (helpFragment.isAdded() && helpFragment.isResumed()) {
            // The shared help-clicked flag is cleared before the re-check runs.
            DiySetupState.mSharedInstance.misAirplaneModeHelpClicked = false;
            helpFragment.checkAirplaneModeAndShowUI(helpFragment.mRootView);
        }
    }
}
