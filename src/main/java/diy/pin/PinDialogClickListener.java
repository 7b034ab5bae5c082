/*
 * Handles the button presses of a PIN error dialog for three host screens, chosen by kind: 0 for
 * PinAuthFragment, 1 for FcnaPinFragment, and any other value for PairingFragment. The host is
 * cast to the type its kind expects, so a kind that does not match its host throws a
 * ClassCastException on clicks that use the host. action, the string resource id of the dialog
 * button, picks the branch: retry or the cancel button. The negative handler only logs any other
 * id. Retry branches record the call to action and dismiss the dialog; cancel branches record it
 * and cancel the DIY flow through the host.
 */
package diy.pin;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.analytics5.EnteredPinEvent;
import ui.dialog.DialogListener;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.diy.fragment.FcnaPinFragment;
import logging.Logger2;
import app.event.rebate.CommonResponse;
import app.camera.overlay.MessageDialogFragment;
import pairing.PairingFragment;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;

public final class PinDialogClickListener
        implements DialogListener {

    /**
     * Identifies which screen the dialog clicks are handled for.
     */
    public final int kind;
    /**
     * String resource id of the dialog button
     */
    public final int action;
    /**
     * The Message dialog to be displayed
     */
    public final MessageDialogFragment dialog;

    /**
     * The DIY step fragment
     */
    public final DiyStepFragment host;


    /**
     * The constructor
     * @param fragment DIY step Fragment
     * @param i string resource id of the dialog button
     * @param dialogFragment message dialog for pin screen
     * @param num identifies which screen the clicks are handled for
     */
    public PinDialogClickListener(final DiyStepFragment fragment,  final int i,
                            MessageDialogFragment dialogFragment,
                            final int num) {
        kind = num;
        host = fragment;
        action = i;
        dialog = dialogFragment;
    }

    /**
     * The negative button action
     */
    @Override
    public final void doNegativeClick() {
        switch (kind) {
            case 0: {
                Logger2.info("[DIYREG-PIN-AUTH]", (new StringBuilder("View Action -> ")).append(Logger2.context().getString(action)).toString());
                // Retry from PinAuthFragment logs the PIN failure with a retry-connection option
                // and restarts PIN tracking. It dismisses the dialog before moving the screen.
                if (action == R.string.retry) {
                    PinAuthFragment fcAfragment = (PinAuthFragment) host;
                    int i = PinAuthFragment.FIRST_INDEX;
                    EnteredPinEvent.INSTANCE.setCta(CommonResponse.RETRY.toString());
                    EnteredPinEvent.INSTANCE.setDeviceProperties();
                    (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
                    ThermostatSetupTracker.getInstance().logPinFailure((new StringBuilder(UiScreenOption.PIN_FAIL.toString())).append("-").append(UiScreenOption.RETRY_CONNECTION.toString()).toString(), UiScreenOption.RETRY_CONNECTION.toString());
                    ThermostatSetupTracker.getInstance().startDiyConfigurePin();
                    dialog.dismiss();
                    // Forcing -1 makes onBackPressed take its first-help branch when fewer than
                    // two digits are entered, as after PinScreenTask kind 0 has emptied all four
                    // boxes. Retry then restarts at the first help stage instead of leaving the
                    // screen. With two or more digits it would reach the base back handling.
                    fcAfragment.currentStep = -1;
                    fcAfragment.onBackPressed();
                    return;
                }
                // Cancel hands over to the host's onDIYCanceled, which also reports the screen and
                // disconnects the wifi session.
                if (action == R.string.jasper_pin_alert_button_cancel) {
                    PinAuthFragment fcAfragment = (PinAuthFragment) host;
                    int j = PinAuthFragment.FIRST_INDEX;
                    EnteredPinEvent.INSTANCE.setCta(CommonResponse.CANCEL.toString());
                    EnteredPinEvent.INSTANCE.setDeviceProperties();
                    (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
                    fcAfragment.onDIYCanceled();
                }
                return;
            }
            case 1: {
                Logger2.info("[DIYREG-PIN-AUTH]", (new StringBuilder("View Action -> ")).append(Logger2.context().getString(action)).toString());
                // Retry for FcnaPinFragment records the call to action and the end of the setup
                // step, then dismisses; the host itself is not touched.
                if (action == R.string.retry) {
                    int k = FcnaPinFragment.STATE_NONE;
                    EnteredPinEvent.INSTANCE.setCta(CommonResponse.RETRY.toString());
                    EnteredPinEvent.INSTANCE.setDeviceProperties();
                    (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
                    DeviceSetupTracker.getInstance().trackSetupEnd(SetupStepValue.PIN_RETRY.toString());
                    dialog.dismiss();
                    return;
                }
                // Cancel ends the setup step with CANCEL before the host cancels the flow.
                if (action == R.string.jasper_pin_alert_button_cancel) {
                    FcnaPinFragment fcnapinfragment = (FcnaPinFragment) host;
                    int l = FcnaPinFragment.STATE_NONE;
                    EnteredPinEvent.INSTANCE.setCta(CommonResponse.CANCEL.toString());
                    EnteredPinEvent.INSTANCE.setDeviceProperties();
                    (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
                    DeviceSetupTracker.getInstance().trackSetupEnd(SetupStepValue.CANCEL.toString());
                    fcnapinfragment.onDIYCanceled();
                }
                return;
            }
            default: {
                Logger2.info("[DIYREG-PIN-AUTH]", (new StringBuilder("View Action -> ")).append(Logger2.context().getString(action)).toString());
                // PairingFragment records each choice through its own logCta rather than through
                // EnteredPinEvent.
                if (action == R.string.retry) {
                    PairingFragment pairingfragment = (PairingFragment) host;
                    String s3 = CommonResponse.RETRY.toString();
                    int m = PairingFragment.STATE_NONE;
                    pairingfragment.logCta(s3);
                    dialog.dismiss();
                    return;
                }
                if (action == R.string.jasper_pin_alert_button_cancel) {
                    PairingFragment pairingfragment = (PairingFragment) host;
                    String s4 = CommonResponse.CANCEL.toString();
                    int n = PairingFragment.STATE_NONE;
                    pairingfragment.logCta(s4);
                    pairingfragment.onDIYCanceled();
                }
                return;
            }
        }
    }

    /**
     * The neutral button action; does nothing.
     */
    @Override
    public final void doNeutralClick() {

    }

    /**
     * The positive button action
     */
    @Override
    public final void doPositiveClick() {
        // Kind 0 logs a PIN failure with the call-now option and restarts PIN tracking. Kind 1
        // does nothing, and other kinds log a retry through the PairingFragment host. None of
        // these branches dismiss the dialog.
        switch (kind) {
            case 0: {
                Logger2.info("[DIYREG-PIN-AUTH]", "View Action -> Positive, no text");
                ThermostatSetupTracker.getInstance().logPinFailure((new StringBuilder(UiScreenOption.PIN_FAIL.toString())).append("-").append(UiScreenOption.RETRY_CONNECTION.toString()).toString(), UiScreenOption.CALL_NOW.toString());
                ThermostatSetupTracker.getInstance().startDiyConfigurePin();
                return;
            }
            case 1: {
                return;
            }
            default: {
                Logger2.info("[DIYREG-PIN-AUTH]", "View Action -> Positive, no text");
                PairingFragment pairingfragment = (PairingFragment) host;
                String s2 = CommonResponse.RETRY.toString();
                int m = PairingFragment.STATE_NONE;
                pairingfragment.logCta(s2);
                return;
            }
        }
    }
}
