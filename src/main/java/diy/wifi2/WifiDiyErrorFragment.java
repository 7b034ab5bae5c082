/*
 * Reacts to errors raised during Wi-Fi discovery in a DIY flow. onError handles only
 * WifiDiscoveryError values. A lost connection records a disconnected error on the shared BLE
 * sensor session and moves to the step after Install. An unavailable network shows a retry dialog.
 * Any other Wi-Fi error is ignored, and non-Wi-Fi errors go to the base handler. Cancelling the
 * flow first records the Wi-Fi config screen for tracking.
 */
package diy.wifi2;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiscoveryError;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiDiscoveryFragment;

import activitylog.DialogActionCallback;

import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.dorvitix.WifiDiscoveryError;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

public class WifiDiyErrorFragment extends WifiDiscoveryFragment {
	@Override
	public final void onDIYCanceled() {
		String screenNameForTracker = OnboardingScreen.WIFI_CONFIG.toString();

		// track the DIY cancellation for this screen
		CancelledDiyEvent.getInstance().submitScreenType(screenNameForTracker);

		// The cancellation event is submitted before the base class runs its own cancel handling.
		super.onDIYCanceled();
	}

	@Override
	public final void onError(DiscoveryError discoveryError) {
		if (discoveryError instanceof WifiDiscoveryError) {

			WifiDiscoveryError err = (WifiDiscoveryError) discoveryError;

			switch (err) {
				case CONNECTION_LOST: {
					// The error type is stored on the shared session before navigating, so it is
					// already in place when the next step starts.
					BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
					// This section stands for the Install step only so the parent flow logic can
					// be asked for the view logic that follows it.
					DiySection currentStep = new DiySection(null, FlowStep.Install.name(), "Install");
					navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(currentStep));

					break;
				}

				case BLE_WIFI_NETWORK_UNAVAILABLE: {
					hideProgressbar();
					hideProgressbar();

					DialogParams params = new DialogParams();
					params.title = getString(R.string.str_wifi_error_title);
					params.message = getString(R.string.str_wifi_error_msg);

					params.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);

					MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);

					dialog.dialogListener = new DialogActionCallback(this, 4, dialog);

					// Not cancelable, so the dialog can only be left through its retry button.
					dialog.setCancelable(false);

					dialog.show(getActivity().getSupportFragmentManager(),
							"INFO", true);
					break;
				}

				// Any other Wi-Fi error falls through here and is not passed to the base handler.
				default:
					break;
			}
		} else {

			super.onError(discoveryError);
		}
	}
}
