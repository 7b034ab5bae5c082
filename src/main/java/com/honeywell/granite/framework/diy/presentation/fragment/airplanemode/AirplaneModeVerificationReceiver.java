/*
 * Forwards airplane-mode change broadcasts to its AirplaneModeVerificationFragment so it can
 * re-check the state and update its screen.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

public final class AirplaneModeVerificationReceiver extends BroadcastReceiver {
    final AirplaneModeVerificationFragment verificationFragment;
    public AirplaneModeVerificationReceiver(AirplaneModeVerificationFragment airplaneModeVerificationFragment) {
        verificationFragment = airplaneModeVerificationFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Action -> Airplane mode service state changed");
        // Only isAdded is checked, so the re-check also runs while the fragment is paused, and no
        // shared DiySetupState flag is changed here.
        if (verificationFragment.isAdded()) {
            verificationFragment.checkAirplaneModeAndShowUI(verificationFragment.mRootView);
        }
    }
}
