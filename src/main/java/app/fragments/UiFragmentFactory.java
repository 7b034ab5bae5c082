/*
 * Turns a DIY setup step, chosen by an integer type fixed at construction, into the fragment that
 * shows it. Each call to getUIFragment builds a new fragment and caches nothing. Types 0 to 28
 * each select one fragment, and every other value, including negatives, falls to the thermostat
 * settings fragment. Only type 2 reads shared setup state: it compares the current device type to
 * choose between two completion screens. The section is handed to DiyStepLogic.
 */
package app.fragments;

import app.diy.registration.BrileTorFragment;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.editor.ZWavePairedFragment;
import app.editor.ZWaveWhatToExpectFragment;
import app.editor.ZWaveInstallHelpFragment;
import app.editor.ZWaveWhatToExpectFragment2;

import app.diy4.DiyProgressSetupCompleteFragment;
import app.diy4.BaseStationSetupCompleteFragment;
import app.diy4.FirmwareUpgradeWarningFragment;

import app.diy.fragment.PrepareStatFragment;
import app.diy.fragment.ProvisionCompleteFragment;
import app.diy.fragment.StatNotFoundFragment;
import app.diy.fragment.WifiHelpFragment;

import app.schedule5.TimeScheduleLauncherFragment;

import app.accessory.AccessoryFragment;
import app.diy.iri.ConfigCompleteFragment;
import app.fragment.success.DiyConfigurationSuccessFragment;
import app.lantevia.PeopleDetectionSetupFragment;
import renmevex.ContractorInvitationEmailFragment;
import app.altavan.FeatureCompleteFragment;
import app.geofence2.GeofenceCenterFragment;
import app.geofence2.GeofenceViewFragment;
import app.placement.PlaceSensorFragment;
import diy.setup.DiySetupCompleteFragment;
import app.diy.storm.SetupCompleteFragment;
import app.setupstep.SetupStepFragment;
import app.briletor.StormRegisteredFragment;
import thermostat.settings.ThermostatSettingsFragment;
import diy.wifisetup.ResetWifiDoneFragment;
import diy.wifisetup.WifiSkippedFragment;
import app.dispatch.WifiUpdateFragment;

public final class UiFragmentFactory extends DiyStepLogic {

	/**
	 * Not range-checked, so a value such as 29 or -1 silently produces the default fragment.
	 */
	public final int type;

	/**
	 * The section goes to the superclass before the type is stored.
	 */
	public UiFragmentFactory(int type_, DiySection section) {
		super(section);
		type = type_;
	}

	@Override
	public final DiyStepFragment getUIFragment() {
		// A fresh instance is returned on every call, so callers must not expect the same fragment
		// object twice.
		switch (type) {
			case 0:
				return new FeatureCompleteFragment();
			case 1:
				return new DiySetupCompleteFragment();
			case 2:
				// The comparison ignores case, and because DASPRO's value is the receiver, a null
				// mDeviceType gives false and selects BaseStationSetupCompleteFragment.
				return DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? new DiyProgressSetupCompleteFragment() : new BaseStationSetupCompleteFragment();
			case 3:
				return new FirmwareUpgradeWarningFragment();
			case 4:
				return new PeopleDetectionSetupFragment();
			case 5:
				return new ZWaveWhatToExpectFragment();
			case 6:
				return new ZWaveInstallHelpFragment();
			case 7:
				return new ZWavePairedFragment();
			case 8:
				// Type 5 and type 8 give two different "what to expect" Z-Wave screens.
				return new ZWaveWhatToExpectFragment2();
			case 9:
				return new ContractorInvitationEmailFragment();
			case 10:
				// Fully qualified because the simple name DiySetupCompleteFragment is already
				// imported from diy.setup for type 1.
				return new renmevex.DiySetupCompleteFragment();
			case 11:
				return new ConfigCompleteFragment();
			case 12:
				return new DiyConfigurationSuccessFragment();
			case 13:
				return new BrileTorFragment();
			case 14:
				return new WifiUpdateFragment();
			case 15:
				return new ProvisionCompleteFragment();
			case 16:
				return new SetupStepFragment();
			case 17:
				return new PrepareStatFragment();
			case 18:
				return new StatNotFoundFragment();
			case 19:
				return new WifiHelpFragment();
			case 20:
				return new GeofenceCenterFragment();
			case 21:
				return new GeofenceViewFragment();
			case 22:
				return new TimeScheduleLauncherFragment();
			case 23:
				return new AccessoryFragment();
			case 24:
				return new WifiSkippedFragment();
			case 25:
				return new ResetWifiDoneFragment();
			case 26:
				return new PlaceSensorFragment();
			case 27:
				return new SetupCompleteFragment();
			case 28:
				return new StormRegisteredFragment();
			// Reached for any type outside 0 to 28.
			default:
				return new ThermostatSettingsFragment();
		}
	}
}
