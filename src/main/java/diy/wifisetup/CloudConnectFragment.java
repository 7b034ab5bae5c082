/*
 * Shows the step that sends the chosen home Wi-Fi network to the device and waits on the result
 * with a progress bar, with no way to go back or forward by button. onCreateView starts a
 * background HandlerThread, posts one message to a handler on it, and registers this fragment as
 * the view logic's callback. onResume sends the network from the shared setup state over the BLE
 * link. Socket and internet callbacks are moved to the UI thread with runOnUiThread. Errors detach
 * the callback and show a failure dialog, and onDestroyView undoes the registration and stops the
 * thread.
 */
package diy.wifisetup;

import android.os.Bundle;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.dispatch.DispatchTask;
import app.dispatch2.TaggedHandler;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.discovery.DialogClickListener;
import app.network3.InternetStatus;
import app.network3.InternetStatusListener;
import app.provision.status.ProvisionResultCode;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.wifi.model.WifiNetwork;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import calbero.SocketListener;

import wifisetup2.WifiCredentialListener;

import logging.Logger2;

import socket.SocketError;

import app.network.NetworkStatusSubscription;

import zwave3.DialogClickDispatcher;

public class CloudConnectFragment extends DiyStepFragment implements SocketListener, InternetStatusListener {

	/**
	 * Set in onCreateView; onResume checks it for null because it is only found once the view
	 * exists.
	 */
	public LyricProgressBar progressBar;
	public final NetworkStatusSubscription listeners = new NetworkStatusSubscription();
	public static final int NO_FLAG = 0;
	/**
	 * Remembers whether view logic existed when the view was built, so onDestroyView clears the
	 * callback only if onCreateView set it.
	 */
	public boolean viewLogicAttached;
	/**
	 * A new thread is made on each view creation and quit in onDestroyView, so each one lives as
	 * long as one view.
	 */
	public HandlerThread connectionThread;
	public TaggedHandler networkHandler;

	@Override
	public void onSocketData(final ProvisionResultCode result) {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onDiyStatMessageReceived");
		// The result is handed to a DispatchTask tagged 9 and run on the UI thread, so the work it
		// does may touch views.
		getActivity().runOnUiThread(new DispatchTask(this, 9, result));

	}

	@Override
	public void onSocketConnectionFailed() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onSocketConnectionFailed");
		((WifiCredentialListener) mViewLogic).callback = null;
		getActivity().runOnUiThread(() -> showConnectionFailedDialog(getString(R.string.unable_to_connect), getString(R.string.label_failed_communicate_via_ble), false));
	}

	@Override
	public boolean onInfoButtonClicked() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Action --> onInfoButtonClicked");
		// Only this variant gets the in-app assistance dialog; every other variant opens offline
		// help content.
		if (SetupState.INSTANCE.variant == StatVariant.BlackBeard) {
			DialogParams params = new DialogParams();
			params.title = getString(R.string.bb_assistance);
			params.message = getString(R.string.bb_assistance_soon);
			params.buttons = new DialogButton(getString(R.string.btn_close), null, null);
			MessageDialogFragment dialogFragment =  MessageDialogFragment.newInstance(params);
			dialogFragment.setCancelable(false);
			// The tag-5 dispatcher sends the close click back to this fragment; with setCancelable
			// false, the button is the only way to dismiss it.
			dialogFragment.dialogListener = new DialogClickDispatcher(
					this, 5, dialogFragment);
			dialogFragment.show(getActivity().getSupportFragmentManager(), "installer_mode", true);
		} else {
			getOfflineHelpContent(R.string.diy_offline_info_url,"35");
		}
		// Returns false from both branches.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_diy_connect_to_wifi, container, false);
		connectionThread = new HandlerThread("INTERNETSTATUS_THREAD");
		// The thread must be started before getLooper, which waits until the thread's looper is
		// ready.
		connectionThread.start();
		// start the InternetStatus thread
		networkHandler = new TaggedHandler(this, connectionThread.getLooper(), 5);
		// One empty message is posted at once, so the tag-5 handler's work runs on the background
		// thread as soon as the view is built.
		networkHandler.sendMessage(networkHandler.obtainMessage());
		viewLogicAttached = isViewLogicExists();
		if (viewLogicAttached) {
			((WifiCredentialListener) mViewLogic).callback = this;
		}
		// The layout's own header is hidden; the title and subtitle come from setHeaderProperties
		// instead.
		view.findViewById(R.id.connect_device_header).setVisibility(View.GONE);

		setHeaderProperties(new HeaderProperties(R.string.diy_jasper_connect_home_wifi_title, R.string.diy_jasper_connect_home_wifi_header_sub_text, false));
		progressBar = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
		LyricTextView textDescription = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
		textDescription.setVisibility(View.GONE);
		// set the header title
		((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
		Logger2.logFlow("[DIYREG-CloudConnection]", "Screen -> WiFi Connect Fragment");
		// Runs after the header is set, so the activity's buttons take the values from the
		// overrides below.
		updateActivityUI();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewLogicAttached) {
			((WifiCredentialListener) mViewLogic).callback = null;
		}
		if (connectionThread != null) {
			// quitSafely lets messages already due finish before the looper stops; the null check
			// covers a view that was never built.
			connectionThread.quitSafely();
		}
	}

	@Override
	public int getNextButtonVisibility() {
		// With Next and Previous hidden and canMoveBackwards false, the user leaves this step only
		// by a dialog, cancel or the flow moving on.
		return View.GONE;
	}

	@Override
	public boolean canMoveBackwards() {
		return false;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	/**
	 * Builds a dialog with only an OK button that cannot be cancelled; isInvalidSsid goes to the
	 * tag-6 DialogClickListener, and each caller in this class passes false.
	 */
	public void showConnectionFailedDialog(String title, String msg, boolean isInvalidSsid) {
		Logger2.logFlow("[DIYREG-CloudConnection]", "View -> Connection Failed Dialog");
		DialogParams params = new DialogParams();
		params.title = title;
		params.message = msg;
		params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
		MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
		dialogFragment.dialogListener = new DialogClickListener(
				this, isInvalidSsid, 6);
		dialogFragment.setCancelable(false);
		dialogFragment.show(getActivity().getSupportFragmentManager(), "CONNECT_HOME_WIFI_FAILURE_DIALOG", true);
	}

	@Override
	public void onCancelButtonClicked() {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onCancelButtonClicked");
		// The cancel is logged to the setup tracker before the base class handles it.
		ThermostatSetupTracker.getInstance().logConfigIsuScreen(UiScreenOption.CANCEL.name());
		ThermostatSetupTracker.getInstance().startConnectWifi();
		super.onCancelButtonClicked();
	}

	@Override
	public void onPause() {
		super.onPause();
		// set the application to resumed state.
		EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
	}

	@Override
	public void onResume() {
		super.onResume();
		DiySetupState diySetupState = DiySetupState.mSharedInstance;
		// If no home network was selected, nothing is sent and the progress bar is left as it was.
		if (diySetupState.mUserSelectedHomeNetwork != null) {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			WifiNetwork homeNetwork = diySetupState.mUserSelectedHomeNetwork;
			Logger2.logSsid(homeNetwork.getSSID());
			homeNetwork.getBandId();
			// Runs on every resume, so coming back to this screen sends the same network again.
			diySetupState.getBleCommLogic().sendHomeWifiInfo(homeNetwork);
		}
	}

	@Override
	public void onSocketError(SocketError error) {
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onSocketError");
		((WifiCredentialListener) mViewLogic).callback = null;
		getActivity().runOnUiThread(() -> showConnectionFailedDialog(getString(R.string.unable_to_connect), getString(R.string.label_failed_communicate_via_ble), false));
	}

	@Override
	public void onInternetStatusChanged(final InternetStatus status) {
		Logger2.logDebug("ji.c", "onNetworkChange: Internet status:" + status);
		Logger2.logFlow("[DIYREG-CloudConnection]", "Callback --> onNetworkChange " + status);
		// Only HasInternet posts the RESUMED event; every other status is only logged.
		if (status.equals(InternetStatus.HasInternet)) {
			Logger2.logDebug("ji.c", "onNetworkChange: subscribe for signalr");
			EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
		}
	}

	@Override
	public boolean showBackButton() {
		// Tied to canMoveBackwards so the back button and back navigation always agree.
		return canMoveBackwards();
	}

}
