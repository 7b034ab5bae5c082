/*
 * Shows the "pairing success" screen of the DIY setup, on top of ConnectToDeviceFragment, whose
 * texts, image and flags it supplies through overrides. Results from the mode-tap dialog (request
 * code 1) either retry the PIN request or cancel the setup. The refresh, next and cancel callbacks
 * from the PIN-auth logic run on the UI thread as a PinDialogRunnable with a matching code. Each
 * error callback first dismisses the one dialog tracked in lDialog. It then shows a new dialog
 * that cannot be cancelled, with a DialogClickListener code of 0, 1 or 2. onCreateView registers
 * this fragment as the StormPinAuthLogic listener before the base class builds the view.
 */
package app.diy.flow2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.analytics7.ThermostatConnectionTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.device.setup.SetupState;
import app.integration.LocalyticsTracker;
import app.listeners.RoomActionListener;
import app.setup.flow.StormPinAuthLogic;
import wifi2.WifiSession;
import logging.Logger2;

public class PairingSuccessFragment extends ConnectToDeviceFragment implements RoomActionListener {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getDescTextVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final String getToolBarTittle() {
        return getResources().getString(R.string.storm_ble_pairing_success_title);
    }

    @Override
    public final String getHeaderTitleText() {
        return "";
    }

    @Override
    public final String getDescriptionText() {
        // Picks the post-DIY message when any of three shared flags is set: reset Wi-Fi, post-DIY
        // add sensor, or backlight flow. The same three flags decide whether
        // onConfigInitializationSuccess shows the "not configured" dialog.
        return getResources().getString((DiySetupState.mSharedInstance.resetWifiFlow ||
                DiySetupState.mSharedInstance.isPostDiyAddSensor() ||
                DiySetupState.mSharedInstance.isBackLightFlow()) ?
                R.string.storm_ble_pairing_success_msg_post_diy : R.string.storm_ble_pairing_success_msg);
    }

    /**
     * The dialog this screen showed last (lDialog is protected in the base class), for its click
     * listener to close.
     */
    public static MessageDialogFragment getActiveDialog(PairingSuccessFragment fragment) {
        return fragment.lDialog;
    }

    @Override
    public final String getErrorDialogTitle() {
        return getResources().getString(R.string.device_disconnected);
    }

    @Override
    public final String getErrorDialogMessage() {
        return getResources().getString(R.string.ble_connection_error_message);
    }

    @Override
    public final String getErrorDialogPositiveButtonText() {
        return getResources().getString(R.string.err_dialog_cancel_install);
    }

    @Override
    public final int getImageResource() {
        return R.drawable.ic_success_filled;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final String getProgressText() {
        return getString(R.string.contacting_stat);
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped for every request code, before data is read.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1: // mode tap dialog result
                // Assumes data and its extras are non-null. The keys are the ones
                // ModeTapFragment.sendDefaultResult writes. Actions other than Start or Cancel
                // (matched ignoring case) are ignored.
                Bundle bundle = data.getExtras().getBundle("BUNDLE_MODE_TAP");
                String action = bundle.getString("ModeActionKey");
                if ("Start".equalsIgnoreCase(action)) {
                    Logger2.logStep("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Retry");
                    // The shared retry flag is already true by the time sendPinRequest is called.
                    DiySetupState.mSharedInstance.mRetryPinRequest = true;
                    sendPinRequest();
                } else if ("Cancel".equalsIgnoreCase(action)){
                    Logger2.logStep("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Cancel");
                    onDIYCanceled();
                }
                break;
            default: break;
        }
    }

    @Override
    public final void onRefresh() {
        if (getActivity() != null) {
            // If the fragment is no longer attached to an activity, the callback is dropped. The
            // integer tells PinDialogRunnable which callback it came from: 2 for refresh, 1 for
            // next, 0 for cancel.
            getActivity().runOnUiThread(new PinDialogRunnable(PairingSuccessFragment.this, 2));
        }
    }

    @Override
    public final void onNext() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new PinDialogRunnable(PairingSuccessFragment.this, 1));
        }
    }

    @Override
    public final void onCancel() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new PinDialogRunnable(PairingSuccessFragment.this, 0));
        }
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Clears the skipped, configured and registered flags before delegating.
        // onConfigInitializationSuccess later checks isConfigured.
        SetupState.instance.isSkipped = false;
        SetupState.instance.isConfigured = false;
        SetupState.instance.isRegistered = false;
        ThermostatConnectionTracker.getInstance().trackNextStep();
        Logger2.logStep("[DIYREG-ConnectToDevice]", "Action -> Auto Next");

        return super.onNextButtonClicked();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_connected_to_stat));
        Logger2.logStep("[DIYREG-ConnectToDevice]","Screen -> Storm Initiate Configuration");
        // Reads pendingName from the setup4 SetupState, not the device.setup one used elsewhere in
        // this class. The value is only logged.
        boolean isPostDiy = !app.diy.setup4.SetupState.instance.pendingName.isEmpty();
        Logger2.logStep("[DIYREG-ConnectToDevice]","View -> IsPostDIY: " + isPostDiy);
        ((StormPinAuthLogic) mViewLogic).listener = this;
        // The base view is built only after the cast above has made this fragment the view logic's
        // listener. That cast throws ClassCastException if mViewLogic is not a StormPinAuthLogic.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.logStep("[DIYREG-ConnectToDevice]", "Action -> onDIYCanceled");
        // The Wi-Fi session is disconnected before the base class handles the cancel.
        WifiSession.instance.disconnect();
        super.onDIYCanceled();
    }

    @Override
    public final void onCertificateValidationFail() {
        super.onCertificateValidationFail();
        Logger2.logStep("[DIYREG-ConnectToDevice]", "Callback -> Certificate validation fail");
        // The dialog is shown only while attached. lDialog tracks only the latest dialog, and the
        // earlier one gets dismiss() before it is replaced.
        if (getActivity() != null && isAdded()) {
            if (lDialog != null) {
                lDialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.fc_certificate_validation_failed_dialog_title);
            dialogParams.message = getString(R.string.fc_certificate_validation_failed_dialog_message);
            dialogParams.buttons = new DialogButton(getString(R.string.str_ok), null, null);
            lDialog = MessageDialogFragment.newInstance(dialogParams);
            lDialog.setCancelable(false);
            // Code 2 marks the certificate dialog. onConfigInitializationSuccess uses 0 and
            // showSystemNotReadyMsg uses 1.
            lDialog.dialogListener = new DialogClickListener(this, 2);
            lDialog.show(getActivity().getSupportFragmentManager(), "certificate_error", true);
        }
    }

    @Override
    public final void onConfigInitializationSuccess() {
        Logger2.logStep("[DIYREG-ConnectToDevice]", "Callback -> onConfigInitializationSuccess");

        // The base success handling is skipped only when the system is not configured and one of
        // the three post-DIY flags is set. Example: resetWifiFlow true and isConfigured false
        // shows the dialog and returns. With isConfigured true, the code falls through to super.
        if (!SetupState.instance.isConfigured) {
            if (DiySetupState.mSharedInstance.resetWifiFlow || DiySetupState.mSharedInstance.isPostDiyAddSensor() ||
                    DiySetupState.mSharedInstance.isBackLightFlow()) {
                if (getActivity() != null && isAdded()) {
                    if (lDialog != null) {
                        lDialog.dismiss();
                    }
                    // The progress bar is removed so it is not left running behind the dialog.
                    dismissProgressbar();
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = getString(R.string.thermostat_not_configured);
                    dialogParams.message = getString(R.string.thermostat_not_configured_msg);
                    dialogParams.buttons = new DialogButton(getResources().getString(R.string.str_ok), null, null);
                    lDialog = MessageDialogFragment.newInstance(dialogParams);
                    lDialog.setCancelable(false);
                    lDialog.dialogListener = new DialogClickListener(this, 0);
                    lDialog.show(getActivity().getSupportFragmentManager(), "system_not_configured", true);
                }
                // This is logged, and super is still skipped, even when the fragment is detached
                // and no dialog was shown.
                Logger2.logStep("[DIYREG-ConnectToDevice]", "View -> System not configured");
                return;
            }

        }

        super.onConfigInitializationSuccess();
    }

    @Override
    public final void showSystemNotReadyMsg() {
        // The base handling runs first, and the dialog below is then shown on top of it.
        super.showSystemNotReadyMsg();
        Logger2.logStep("[DIYREG-ConnectToDevice]", "Callback -> System not ready");
        if (getActivity() != null && isAdded()) {
            if (lDialog != null) {
                lDialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.communication_error_title);
            dialogParams.message = getString(R.string.communication_error_msg);
            dialogParams.buttons = new DialogButton(getResources().getString(R.string.str_ok), null, null);
            lDialog = MessageDialogFragment.newInstance(dialogParams);
            lDialog.setCancelable(false);
            lDialog.dialogListener = new DialogClickListener(this, 1);
            lDialog.show(getActivity().getSupportFragmentManager(), "system_not_ready", true);
        }
    }
}
