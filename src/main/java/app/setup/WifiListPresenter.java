/*
 * Drives the Wi-Fi network list step of setup. Events are posted as ConnectionEvent names through
 * a DelayedTaskScheduler built with this presenter as its listener, and onHandlerUtilitComplete
 * turns each name back into a constant to update the attached WifiNetworkFragment. A success event
 * feeds the screen from wifiList. Error events record a PairingError in the shared SetupState,
 * report an error description, and then return to the install screen, open an alert or show a
 * server error. uiView must be set, and must be a WifiNetworkFragment, for events to take effect.
 */
package app.setup;

import android.app.AlertDialog;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.diy.setup.PairingError;
import app.diy.setup.SetupState;
import app.diy5.DiyEventListener;
import app.wifisetup.AmpErrorCode;
import app.wifisetup.WifiNetworkFragment;
import diy.ble.SetupView;
import logging.Logger2;

import java.util.ArrayList;

public final class WifiListPresenter extends DiyStepLogic implements HandlerCompleteListener
{
	public final BleWifiProvisioner bleDetector;
	/**
	 * wifiList is handed to the fragment by reference on success, so later changes to it also show
	 * in the fragment's mWifiList.
	 */
	public final ArrayList wifiList = new ArrayList(),
		pendingList = new ArrayList();
	public final DelayedTaskScheduler handlerUtilities;
	public final DiyEventListener wifiHandler;
	public SetupView uiView;

	public boolean scanning;

	public WifiListPresenter(DiySection section)
	{
		super(section);
		bleDetector = SetupState.instance.helper;
		wifiHandler = new DiyEventListener(this, 1);
		handlerUtilities = new DelayedTaskScheduler(this);
	}

	@Override
	public final void onHandlerUtilitComplete(String event)
	{
		// Events that arrive while no view is attached are dropped, not queued.
		if (uiView == null) {
			return;
		}



		// Invoke processing based on handler event.
		switch (ConnectionEvent.valueOf(event))
		{
			// valueOf throws IllegalArgumentException for a name that is not a ConnectionEvent
			// constant, and every case casts uiView, which throws ClassCastException if the view
			// is not a WifiNetworkFragment.
			case onBleDorviTix:
				// wifi list fetched success
				WifiNetworkFragment listFragment = (WifiNetworkFragment) uiView;
				Logger2.log("Wifi List" + wifiList.size());
				// The fragment gets this presenter's list object itself, not a copy, before the
				// adapter receives it and is told to redraw.
				listFragment.mWifiList = wifiList;
				listFragment.hideProgressbar();
				listFragment.mWifiSelectionAdapter.setData(listFragment.mWifiList);
				listFragment.mWifiSelectionAdapter.notifyDataSetChanged();
				listFragment.showAddNetworkOption();
				break;

			case onNetworkUnavailable:
				// errorType holds NoBLEWIFINetworkAvailable while the error is reported and
				// navigateToInstall runs, and is then left as DETECTOR_CONNECTION_LOST.
				SetupState.instance.errorType = PairingError.NoBLEWIFINetworkAvailable;

				((WifiNetworkFragment) uiView).hideProgressbar();
				WifiNetworkFragment.showError(AmpErrorCode.AMP_BLE_TIMEOUT_ERROR.getErrorDesc());
				((WifiNetworkFragment) uiView).navigateToInstall();
				SetupState.instance.errorType = PairingError.DETECTOR_CONNECTION_LOST;

				break;

			case onBleNoDorviTix:
				// wifi list fetched failure
				if (!((WifiNetworkFragment) uiView).logic.scanning)
				{
					((WifiNetworkFragment) uiView).hideProgressbar();
				}
				// The progress bar stays visible while the fragment's logic still reports
				// scanning. The log shows the fragment's current list size, which this case does
				// not change.
				Logger2.log("Wifi List" + ((WifiNetworkFragment) uiView).mWifiList.size());
				break;

			case onDetectorConnectionLost:
				SetupState.instance.errorType = PairingError.NA;

				((WifiNetworkFragment) uiView).hideProgressbar();
				WifiNetworkFragment.showError(AmpErrorCode.AMP_DETECTOR_CONNECTION_LOST_ERROR.getErrorDesc());
				// Unlike onNetworkUnavailable, errorType is set to DETECTOR_CONNECTION_LOST before
				// navigateToInstall runs.
				SetupState.instance.errorType = PairingError.DETECTOR_CONNECTION_LOST;
				((WifiNetworkFragment) uiView)
						.navigateToInstall();
				break;


			case onConnectToWifiFailAlert:

				((WifiNetworkFragment) uiView).hideProgressbar();
				// The progress bar is hidden in every case, but the error is reported and the
				// dialog built only while the fragment has an activity, which the builder needs as
				// its context. The OK button runs the fragment's retryListener.
				if (((WifiNetworkFragment) uiView).getActivity() != null)
				{
					/** Show error on failure to connect device to wifi */
					WifiNetworkFragment.showError(AmpErrorCode.AMP_WIFI_CONNECT_ERROR.getErrorDesc());
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(((WifiNetworkFragment) uiView).getActivity());
					alertDialog.setTitle(
							R.string.wld_install_alert_title_could_not_connect_wifi)
							.setMessage(
									R.string.device_install_alert_text_please_check_your_wifi)
							.setPositiveButton(android.R.string.ok,
									((WifiNetworkFragment) uiView).retryListener).show();
				}
				break;

			case onInternetFailed:

				/** Show error on Internet connection failure */
				WifiNetworkFragment.showError(AmpErrorCode.AMP_INTERNET_ERROR.getErrorDesc());
				((WifiNetworkFragment) uiView).showServerError(R.string.ble_cloud_connect_state_internet_failed);
				break;

			case onCloudDisconnected:

				// The three cloud-side cases leave errorType and the progress bar untouched; they
				// only report an error code and show a server error string. This one reuses the
				// Wi-Fi connect error code.
				WifiNetworkFragment.showError(AmpErrorCode.AMP_WIFI_CONNECT_ERROR.getErrorDesc());
				((WifiNetworkFragment) uiView).showServerError(R.string.ble_cloud_connect_state_disconnected);
				break;

			case onCloudServerFailed:

				WifiNetworkFragment.showError(AmpErrorCode.AMP_CLOUD_CONNECT_ERROR.getErrorDesc());
				((WifiNetworkFragment) uiView).showServerError(R.string.ble_cloud_connect_state_server_failed);
				break;
		}
	}

	/**
	 * Posts the event to the handler utility without delay.
	 */
	public final void postEvent (ConnectionEvent event) {
		// The event's name is what the scheduler carries, and onHandlerUtilitComplete turns it
		// back into the constant with valueOf.
		handlerUtilities.schedule(0, event.name());
	}

	@Override
	public final DiyStepFragment getUIFragment() {
		// A new fragment is built on each call, and nothing here stores it in uiView.
		return new WifiNetworkFragment();
	}
}
