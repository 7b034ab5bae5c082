/*
 * Handles the buttons of the location-services dialog that BleDiscoveryFragment shows. The
 * negative button sends the user back to the previous step, the positive button opens the system
 * location settings with request code 1000, and the neutral button does nothing.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.ble;

import android.content.Intent;
import android.provider.Settings;

import ui.dialog.DialogListener;

public final class LocationSettingsDialogListener implements DialogListener {
    final BleDiscoveryFragment fragment;

    public LocationSettingsDialogListener(BleDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doNegativeClick() {
        fragment.navigateToPrevious();
    }

    @Override
    public void doPositiveClick() {
        fragment.requireActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),1000);
    }

    @Override
    public void doNeutralClick() {
    }
}
