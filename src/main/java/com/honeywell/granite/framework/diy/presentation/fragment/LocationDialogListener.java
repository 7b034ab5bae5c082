/*
 * Handles the location-services prompt from BleDiscoveryFragment: the negative button returns to
 * the previous step, the positive one opens system location settings with request code 1000, and
 * neutral does nothing.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.content.Intent;

import ui.dialog.DialogListener;

public final class LocationDialogListener implements DialogListener {

	final BleDiscoveryFragment fragment;

	public LocationDialogListener(BleDiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doNegativeClick() {
		fragment.navigateToPrevious();
	}

	@Override
	public void doNeutralClick() {
	}

	@Override
	public void doPositiveClick() {
		fragment.requireActivity().startActivityForResult(
				new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1000);
	}
}
