/*
 * Lists the Wi-Fi networks the device reports and stores the user's pick as the home network in
 * the shared setup state. onCreate registers this fragment as the discovery callback of the view
 * logic, and onDestroy removes it. onResume and the refresh button ask for the device networks,
 * guarded by the refreshing flag. Success and failure callbacks clear that flag and post a
 * WifiUiRunnable to the UI thread: action 0 rebuilds the list, action 1 only hides the progress.
 * Cancelling sends a cancel status over BLE; the shared state is cleared only when
 * onDiyCancelledConfigSuccess is called.
 */
package diy.wifisetup;

import android.os.Bundle;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;

import app.analytics7.DiyHomeWifiTracker;
import app.analytics7.HomeWifiKey;
import app.analytics7.HomeWifiValue;
import app.device.setup.SetupState;
import app.diyconfig.ConfigQuestionStore;
import app.dispatch.DispatchTask;
import app.diy.flow2.ClickDispatcher;
import app.diy.model.OptionItem2;
import app.errors.ErrorException;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.ui.progress.ProgressDialogs;
import app.wifi.model.WifiNetwork;

import socket.SocketError;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import wifi.setup.WifiListener;

import wifi2.WifiSession;

import wifisetup2.CloudConnectionFlow;
import wifisetup2.ConfigResult;
import wifisetup2.ConfigResultCallback;

import logging.Logger2;

public class WifiNetworkListFragment extends WifiDiscoveryFragment implements WifiListener, ConfigResultCallback {


	public static final int NO_FLAG = 0;

	/**
	 * In the reset flow, only the first back press logs BACK and records the end state and
	 * duration; later presses only restart the connect tracking.
	 */
	public boolean firstBackPress = true;
	/**
	 * Stops overlapping scans: it is set before getDeviceNetworks and cleared by the success and
	 * failure callbacks or by back in the reset flow.
	 */
	public boolean refreshing = false;
	/**
	 * Captured in onCreate so onDestroy clears the discovery callback only if it was set.
	 */
	public boolean viewLogicExists;

	@Override
	public boolean getRefreshButtonVisibility() {
		return true;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public void initUI(View rootView) {
		super.initUI(rootView);
		// Clicks on the add-network text go back to this fragment through a ClickDispatcher tagged
		// 1.
		mAddNetworkTxtView.setOnClickListener(new ClickDispatcher(1, this));
	}

	@Override
	public boolean showBackButton() {
		return true;
	}

	@Override
	public boolean navigateToNext() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback -> navigateToNext");
		// Needs mUserSelectedHomeNetwork to be set, as onItemSelected does; otherwise getSSID is
		// called on null.
		Logger2.logSsid(DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
		return super.navigateToNext();
	}

	@Override
	public boolean onBackPressed() {
		// In the reset flow, back cancels the whole setup; otherwise it goes to the previous step.
		// Back is consumed in both cases.
		if (DiySetupState.mSharedInstance.resetWifiFlow) {
			refreshing = false;
			if (firstBackPress) {
				firstBackPress = false;
				ThermostatSetupTracker.getInstance().logConfigIsuScreen(UiScreenOption.BACK.name());
				ThermostatSetupTracker.getInstance().startConnectWifi();
				DiyHomeWifiTracker homeWifiTracker = DiyHomeWifiTracker.getInstance();
				homeWifiTracker.tags.put(HomeWifiKey.END_STATE, HomeWifiValue.BACK.toString());
				homeWifiTracker.trackDuration();
			} else {
				ThermostatSetupTracker.getInstance().startConnectWifi();
			}
			onCancelButtonClicked();
		} else
			navigateToPrevious();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewLogicExists = isViewLogicExists();
		if (viewLogicExists) {
			((ConnectToWifiLogic) mViewLogic).setDiyWifiDiscoveryCallback(this);
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onSocketError(SocketError error) {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onSocketError");
		requireActivity().runOnUiThread(new DispatchTask(this, 10, error));
	}


	@Override
	public void onDIYCanceled() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Action -> onDIYCanceled");
		// Unlike the base method, this does not end the flow right away; it shows a progress
		// dialog and asks the device to cancel, and the base onDIYCanceled runs later from
		// onDiyCancelledConfigSuccess.
		String status = getString(R.string.dialog_updating_iri_values);
		ProgressDialogs.show(getContext(), status, true);
		CloudConnectionFlow cloudConnectionFlow = (CloudConnectionFlow) mViewLogic;
		// The result and the callback target are stored on the view logic before the BLE send.
		cloudConnectionFlow.currentResult = ConfigResult.DIY_CANCELLED_CONFIG;
		cloudConnectionFlow.callbackTarget = this;
		DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
	}

	@Override
	public void onStatWifiConnectSuccess() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onStatWifiConnectSuccess");
		refreshing = false;
		// NO_FLAG, which is 0, makes WifiUiRunnable rebuild the list; onWifiConnectFailure passes
		// 1, which only hides the progress.
		getActivity().runOnUiThread(new WifiUiRunnable(this, NO_FLAG));
	}

	@Override
	public void onWifiConnectFailure() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onWifiConnectFailure");
		refreshing = false;
		getActivity().runOnUiThread(new WifiUiRunnable(this, 1));
	}


	/**
	 * DIY WIFI onDiyCancelledConfigSuccess
	 */
	public void onDiyCancelledConfigSuccess() {
		// Closes the progress dialog shown by onDIYCanceled and clears the shared setup state, the
		// config answers and the Wi-Fi session before the base cancel runs.
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback -> onDiyCancelledConfigSuccess");
		ProgressDialogs.dismiss();
		DiySetupState.mSharedInstance.resetData();
		ConfigQuestionStore.INSTANCE.reset();
		Logger2.log( " All config models/ble cleared." );
		WifiSession.instance.disconnect();
		super.onDIYCanceled();
	}


	@Override
	public void onItemSelected(OptionItem2 optionItem) {
		// Rows whose data is not a WifiNetwork are ignored.
		if (optionItem.getRowData() instanceof WifiNetwork) {
			SetupState.INSTANCE.hasHumidityOption = false;
			DiySetupState diySetupState = DiySetupState.mSharedInstance;
			diySetupState.mUserSelectedHomeNetwork = (WifiNetwork) optionItem.getRowData();

			// Matches on SSID only: if the user picks a network with the same SSID as the
			// preselected one, that network's config net id is carried over to the new selection.
			if (diySetupState.mPreSelectedHomeNetwork != null && diySetupState.mUserSelectedHomeNetwork.getSSID().equals(diySetupState.mPreSelectedHomeNetwork.getSSID())) {
				diySetupState.mUserSelectedHomeNetwork.setConfigNetId(diySetupState.mPreSelectedHomeNetwork.getConfigNetId());
			}
			// Set before updateActivityUI so the refreshed buttons see the selection.
			isWifiNWSelected = true;
			updateActivityUI();
			DiyHomeWifiTracker.getInstance().setAddNetwork(false);
		}
	}

	@Override
	public boolean onNextButtonClicked() {
		SetupState.INSTANCE.isOnline = false;
		return super.onNextButtonClicked();
	}

	@Override
	public void onPause() {
		super.onPause();
		// set the application to resumed state.
		EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
	}

	@Override
	public void onRefreshButtonClicked() {
		// With no activity, nothing happens; the progress bar is shown on every tap, but a new
		// scan starts only if none is running.
		if (getActivity() != null) {
			showProgressbar();
			if (!refreshing) {
				isWifiNWSelected = false;
				refreshing = true;
				updateActivityUI();
				((ConnectToWifiLogic) mViewLogic).getDeviceNetworks();
			}
		}
	}

	@Override
	public void onResume() {
		// If the base resume throws ErrorException, the error is logged and the rest is skipped:
		// no PAUSED event and no scan.
		try {
			super.onResume();
		} catch (ErrorException exception) {
			Logger2.logError(exception.getMessage(), exception);
			return;
		}
		// set the application to paused state
		EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
		ThermostatSetupTracker.getInstance().startConnectWifi();
		// One more ",WIFI_LIST" entry is appended on each resume, so the string grows with every
		// visit to this screen.
		SetupState.INSTANCE.errorMessage = SetupState.INSTANCE.errorMessage +
				"," +
				UiScreenOption.WIFI_LIST.toString();
		showProgressbar();
		// Uses the same guard as onRefreshButtonClicked, so a resume during a running scan does
		// not start another.
		if (!refreshing) {
			isWifiNWSelected = false;
			refreshing = true;
			updateActivityUI();
			((ConnectToWifiLogic) mViewLogic).getDeviceNetworks();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (viewLogicExists) {
			((ConnectToWifiLogic) mViewLogic).setDiyWifiDiscoveryCallback(null);
		}
	}
}
