package pairing;

import app.analytics7.DeviceSetupTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.CommonResponse;
import dialog.DialogParams;
import diy.pin.PinDialogClickListener;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.PinFragment;

/**
 * PIN step of a device pairing: the shared PIN entry (PinFragment's layout and flow), with a
 * Retry / Cancel dialog after a wrong PIN or a closed connection whose buttons
 * (PinDialogClickListener, any kind but 0 and 1) are logged through logCta.
 */
public class PairingFragment extends PinFragment {

    public static final int STATE_NONE = 0;

    /** Records the button the user chose on the pairing step as its end state and sends the setup event. */
    public void logCta(String cta) {
        Logger2.info("[DIYREG-PIN-AUTH]", "Pairing CTA -> " + cta);
        DeviceSetupTracker.getInstance().trackSetupEnd(cta);
    }

    @Override
    public void onInvalidPin() {
        super.onInvalidPin();
        showPinErrorDialog(R.string.wrong_pin_msg, R.string.retry);
    }

    @Override
    public void onPinValidityConnectionClosed() {
        super.onPinValidityConnectionClosed();
        showPinErrorDialog(R.string.jasper_pin_alert_message, R.string.jasper_pin_alert_button_cancel);
    }

    @Override
    public boolean onBackPressed() {
        logCta(CommonResponse.BACK.toString());
        return super.onBackPressed();
    }

    /** The PIN error dialog; its one button (Retry or Cancel) is handled by PinDialogClickListener. */
    public void showPinErrorDialog(int messageStringResId, int buttonStringResId) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.jasper_pin_alert_title);
        dialogParams.message = getString(messageStringResId);
        dialogParams.buttons = new DialogButton(null, getString(buttonStringResId), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.dialogListener = new PinDialogClickListener(this, buttonStringResId, dialog, 2);
        dialog.setCancelable(false);
        dialog.show(requireActivity().getSupportFragmentManager(), "PAIRING_PIN_ERROR", true);
    }
}
