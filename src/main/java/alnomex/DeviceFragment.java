package alnomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.device.detail.DeviceDetailPlugin;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

/**
 * The install step of the leak detector's pre-login flow (DeviceDetailPlugin): tells the user to
 * place the detector and turn on Bluetooth. Next goes on to the connect step only with Bluetooth
 * on. Coming back from a failed connect, the pairing error that step left in SetupState is shown
 * once (PairingDialogListener acts on the answer).
 */
public class DeviceFragment extends DiyStepFragment {
    public DeviceDetailPlugin viewLogic;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.wld_install_step, container, false);
        // The step logic is always a DeviceDetailPlugin: it is the only logic that builds this screen.
        this.viewLogic = (DeviceDetailPlugin) mViewLogic;
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_install_sub_header_text));
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean onNextButtonClicked() {
        if (!this.viewLogic.bleManager.isBluetoothOn()) {
            // Any action above 2 opens the system settings.
            showDialog(R.string.bluetooth_off_dialog_title, R.string.bluetooth_off_dialog_desc,
                    R.string.ble_off_dialog_positive_button, 3, R.string.err_dialog_ok, 2);
            return false;
        }
        return super.onNextButtonClicked();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SetupState setupState = SetupState.instance;
        Logger2.debug("checkForErrors = " + setupState.errorType);
        switch (PairingStatusMap.$SwitchMap$app$diy$setup$PairingError[setupState.errorType.ordinal()]) {
            case 1:
                // Retry runs Next again; restart goes on as a failed pairing.
                showDialog(R.string.wld_install_alert_title_wld_not_found, R.string.wld_alert_text_make_sure_wld_powered_on,
                        R.string.global_button_retry, 1, R.string.wld_install_restart, 0);
                break;
            case 2:
            case 3:
                showDialog(R.string.wld_install_alert_title_pairing_failed, R.string.wld_alert_text_make_sure_wld_powered_on,
                        R.string.err_dialog_ok, 2, 0, 0);
                break;
            case 4:
                showDialog(R.string.wld_alert_title_wld_connection_error, R.string.wld_alert_text_make_sure_wld_powered_on,
                        R.string.err_dialog_ok, 2, 0, 0);
                break;
            case 5:
                showDialog(R.string.wld_alert_title_wld_connection_error, R.string.wld_alert_text_invalid_public_key,
                        R.string.err_dialog_ok, 2, 0, 0);
                break;
            default:
                break;
        }
        // Each error is shown once.
        setupState.errorType = PairingError.NA;
    }

    /**
     * A dialog that cannot be cancelled by tapping outside; a negative text of 0 gives it one
     * button only.
     */
    public final void showDialog(int title, int message, int positiveText, int positiveAction, int negativeText, int negativeAction) {
        if (getActivity() == null || isActivityDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new PairingDialogListener(this, positiveAction));
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, new PairingDialogListener(this, negativeAction));
        }
        builder.show();
    }
}
