package app.diy.flow2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.setup4.SetupState;
import app.setup.analytics.ConnectToDeviceAnalytics;
import app.setup.analytics.ConnectToDeviceKey;
import app.setup.analytics.PairingStatusResult;
import app.setup.flow.StormPairingLogic;
import dialog.DialogParams;
import renmevex.DismissListener;
import logging.Logger;
import setup.SetupStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Pairing screen. Back is swallowed and cancel is hidden, so the screen only leaves by moving on
 * after pairing or through the error dialog.
 */
public class BlePairingFragment extends com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment {
    public MessageDialogFragment pairingErrorDialog;
    public final boolean showProgressLayout;

    public BlePairingFragment() {
        // The field is final and set only here, so inflateUI always takes the progress-layout
        // branch.
        showProgressLayout = true;
    }

    private void showPairingError() {
        // Skipped when the fragment is detached, because getString and the fragment manager need
        // an attached activity.
        if (getActivity() != null && isAdded()) {
            if (pairingErrorDialog != null) {
                pairingErrorDialog.dismiss();
            }
            final DialogParams params = new DialogParams();
            params.title = getString(R.string.ble_pairing_storm_error_title);
            params.message = getString(R.string.ble_pairing_storm_error_msg);
            params.buttons = new DialogButton(getString(R.string.str_ok), null, null);
            // Every failure builds a new dialog and overwrites the stored reference.
            pairingErrorDialog = MessageDialogFragment.newInstance(params);
            pairingErrorDialog.setCancelable(false);
            pairingErrorDialog.dialogListener = new DismissListener(14, this);
            pairingErrorDialog.show(
                    getActivity().getSupportFragmentManager(), "pairing_error", true);
        }
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void inflateUI(LayoutInflater inflater, ViewGroup container) {
        Logger.flow("[DIYREG-ConnectToDevice]", "Screen -> Device Pairing screen");
        if (showProgressLayout) {
            mBLEPairedView = inflater.inflate(R.layout.progress_bar_with_text, container, false);
            final LyricTextView textDescription = mBLEPairedView.findViewById(R.id.text_description);
            textDescription.setText(R.string.ble_pairing_storm);
        } else {
            mBLEPairedView = inflater.inflate(R.layout.diy_storm_fragment_install, container, false);
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.retro_press_mode_title));
            Logger.flow("[DIYREG-ConnectToDevice]", "View -> Thermostat Found");
            setHeaderProperties(new HeaderProperties(((!SetupStep.RECONNECTING_PAIRING.name().equalsIgnoreCase(((StormPairingLogic) mViewLogic).getDiyFlowModel().mId)) &&
                    TextUtils.isEmpty(SetupState.instance.pendingName)) ? R.string.retro_press_mode_button : R.string.retro_press_mode_button_reconnect,
                    0, false));
            ((ImageView) mBLEPairedView.findViewById(R.id.diy_storm_install_img)).setImageResource(R.drawable.ic_storm_retro_push_mode_btn);
            LyricTextView pressStormModeText = mBLEPairedView.findViewById(R.id.storm_footer_text);
            pressStormModeText.setVisibility(View.VISIBLE);
            pressStormModeText.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            pressStormModeText.setText(R.string.retro_press_mode_bottom_msg);
        }
        // The logic and listener must be set before startBlePairing so the pairing callbacks reach
        // this fragment.
        mDiyBlePairingViewLogic = (BlePairingBase) mViewLogic;
        mDiyBlePairingViewLogic.setPairingListener(this);
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Start Ble Pairing");
        startBlePairing();
    }

    @Override
    public boolean onBackPressed() {
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> onBackPressed");
        // Returning true consumes the back press, which keeps the user on this screen during
        // pairing.
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        super.onCancelButtonClicked();
        ConnectToDeviceAnalytics.getInstance().recordCompletion();
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> onCancelButtonClicked");
    }

    @Override
    public void onDisconnected() {
        Logger.trace("onDisconnected() called...");
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> Ble Disconnected");
        // The error type is recorded before the dialog appears; every failure callback follows
        // this order.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.Disconnected);
        showPairingError();
    }

    @Override
    public void onPaired() {
        final String thermostatName = SetupState.instance.connectionState.name;
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> Thermostat Paired");
        ConnectToDeviceAnalytics.getInstance().tags.put(
                ConnectToDeviceKey.PAIRING_STATUS,
                PairingStatusResult.PAIRED.toString()
        );
        // The pairing status tag is set before completion is recorded, so it is present when the
        // event completes.
        ConnectToDeviceAnalytics.getInstance().recordCompletion();
        navigateToNext();
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Auto Next");
    }

    @Override
    public void onPairingFailed() {
        Logger.trace("onPairingFailed() called...");
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> Pairing Failed");
        mDiyBlePairingViewLogic.setBleError(BleErrorType.PairingFailed);
        showPairingError();
    }

    @Override
    public void onTimedOut() {
        Logger.trace("onTimedOut() called...");
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> Pairing Timeout");
        mDiyBlePairingViewLogic.setBleError(BleErrorType.CyveToTimeOut);
        showPairingError();
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public final void updateUIOnBlePaired() {
        // Delegates so both success paths behave the same.
        onPaired();
    }
}
