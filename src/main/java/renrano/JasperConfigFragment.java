/*
 * Customizes the connect-to-device setup screen, supplying header, image, toolbar and error-dialog
 * text, with BLE or access-point wording chosen from the shared DiySetupState. Next clicks are
 * guarded by a flag that is set on the first click and cleared in onResume, so super is reached
 * once per visit to the screen. A certificate validation failure is posted to the UI thread, where
 * a non-cancelable dialog replaces any dialog already held. Cancelling disconnects the Wi-Fi
 * session before super runs, and a back press turns into a cancel whenever backward moves are
 * disallowed.
 */
package renrano;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics5.ConnectedToStatEvent;
import app.analytics5.ConnectionMedium;
import app.analytics7.ThermostatConnectionTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.device.setup.StatVariant;
import app.integration.LocalyticsTracker;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import renmevex.DismissListener;

import wifi2.WifiSession;

import logging.Logger2;

public class JasperConfigFragment extends ConnectToDeviceFragment {

	/* Ignores repeated next-button clicks until the screen is resumed again */
	public boolean isGotoNextSreenInProgress;

	@Override
	public final boolean onNextButtonClicked() {
		// A repeated click that is swallowed reports true without ever calling super.
		boolean flag=true;
		if(!isGotoNextSreenInProgress){
			isGotoNextSreenInProgress=true;
			ThermostatConnectionTracker.getInstance().trackNextStep();
			// The connection type is recorded as BLE or AP before super advances the flow.
			ConnectedToStatEvent.INSTANCE.putConnectionType(DiySetupState.mSharedInstance.isBleEnabledDevice()?ConnectionMedium.BLE.toString():ConnectionMedium.AP.toString());
			flag = super.onNextButtonClicked();
		}
		return flag;
	}

	@Override
	public final String getHeaderTitleText(){ return getResources().getString(R.string.jasper_config_header); }

	@Override
	public final String getHeaderSubtitleText() { return getResources().getString(R.string.jasper_config_subheader); }

	@Override
	public final int getImageResource(){
		// The Jasper_T6_Pro variant string is matched case-insensitively against the stored
		// variant and picks the jp image; any other value, including null, falls through to the js
		// image.
		return StatVariant.Jasper_T6_Pro.getVariantType().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceVariant) ? R.drawable.jp_diy_juicebox : R.drawable.js_diy_juicebox;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The flag is cleared after super, so coming back to this screen re-enables the next
		// button.
		isGotoNextSreenInProgress= false;
	}

	@Override
	public final void onCertificateValidationFail() {
		// The dialog work is posted with runOnUiThread; if no activity is attached, the failure
		// shows nothing.
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(this::showCertificateError);
		}
	}

	void showCertificateError() {
		// This calls super's handler directly, because the overriding method only schedules this
		// one.
		super.onCertificateValidationFail();
		Logger2.log("[DIYREG-ConnectToDevice]", "Callback -> Certificate validation fail");
		// Attachment is checked again because the fragment can detach between posting and running.
		if(getActivity() != null && isAdded()) {
			// Any dialog already held is dismissed, so only the certificate error stays on screen.
			if(lDialog != null){
				lDialog.dismiss();
			}
			DialogParams dialogParams = new DialogParams();
			dialogParams.title = getString(R.string.fc_certificate_validation_failed_dialog_title);
			dialogParams.message = getString(R.string.fc_certificate_validation_failed_dialog_message);
			dialogParams.buttons = new DialogButton(getString(R.string.str_ok), null, null);
			lDialog = MessageDialogFragment.newInstance(dialogParams);
			lDialog.setCancelable(false);

			// The button is handled by DismissListener, created with code 3 and bound to this
			// fragment.
			lDialog.dialogListener = new DismissListener(3, this);
			lDialog.show(getActivity().getSupportFragmentManager(), "certificate_error", true);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_connected_to_stat));
		return super.onCreateView(inflater, container, savedInstance);
	}

	@Override
	public final void onDIYCanceled() {
		// The Wi-Fi session is dropped before super runs the shared cancel handling.
		WifiSession.instance.disconnect();
		super.onDIYCanceled();
	}

	/* Back navigation is disabled for BLE enabled devices */
	@Override
	public final boolean canMoveBackwards() {
		return  DiySetupState.mSharedInstance.isBleEnabledDevice()?false:super.canMoveBackwards();
	}

	@Override
	public final String getToolBarTittle() { return getResources().getString(R.string.diy_configure_device_title);}

	@Override
	public final String getErrorDialogTitle() {
		// All three error getters read the same BLE flag, so the title, message and button text
		// always come from one matching set.
		return DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.ble_connection_error_title) : getResources().getString(R.string.device_disconnected);
	}

	@Override
	public final  String getErrorDialogMessage() {
		return DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.ble_connection_error_message) : getResources().getString(R.string.thermostat_disconnected_new);
	}

	@Override
	public final  String getErrorDialogPositiveButtonText() {
		return DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.dialog_ok_button) : getResources().getString(R.string.err_dialog_cancel_install);
	}

	@Override
	public final boolean onBackPressed() {
		// When backward moves are disallowed, as they are for BLE devices, back acts as cancel and
		// the press is reported as consumed.
		if (canMoveBackwards()) {
			return super.onBackPressed();
		}
		onCancelButtonClicked();
		return true;
	}
}
