/*
 * Customizes the PIN entry step of device setup by adding analytics and error dialogs around the
 * PinFragment base. An invalid PIN and a closed validity connection both go through
 * showInvalidPinDialog. That method stores the dialog in the public dialog field and attaches a
 * kind-0 PinDialogClickListener, which reads the field back. socketErrorDialog reuses the same
 * field, so a second dialog is not stacked over a visible one. Cancel, back and connection-closed
 * each finish the DiyThermostatEvent as a failure with its own reason before delegating; back also
 * runs the whole cancel path.
 */
package renrano;

import app.analytics5.EnteredPinEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.errors2.ConnectionFailureReason;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.PinFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import util.KeyboardUtils;

import wifi2.WifiSession;

import logging.Logger2;

public class JasperPinFragment extends PinFragment {
    /**
     * PinDialogClickListener reads this field to dismiss the dialog on retry; each new dialog
     * overwrites it.
     */
    public MessageDialogFragment dialog;
    public static final int NO_ERROR=0;

    /**
     * Both arguments are string resource ids. The button text goes into DialogButton's second
     * slot, and the same id is handed to the listener, whose doNegativeClick compares it with
     * retry and jasper_pin_alert_button_cancel to pick a branch.
     */
    public final void showInvalidPinDialog(int dialogMessage, int positiveButtonMessage) {

        Logger2.log("[DIYREG-PIN-AUTH]", "View -> Show invalid PIN Dialog, "+Logger2.getAppResources().getString(R.string.jasper_pin_alert_title) +", "+Logger2.getAppResources().getString(dialogMessage));

        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.jasper_pin_alert_title);
        dialogParams.message = getString(dialogMessage);
        dialogParams.buttons = new DialogButton(null, getString(positiveButtonMessage), null);
        dialog = MessageDialogFragment.newInstance(dialogParams);

        // The PIN event is marked as an error before the dialog appears.
        EnteredPinEvent.INSTANCE.setStatus(CommonResponse.ERROR.toString());
        EnteredPinEvent.INSTANCE.setErrorDescription(UiScreenOption.PIN_FAIL.toString() + "-" + UiScreenOption.RETRY_CONNECTION.toString());
        dialog.dialogListener = new PinDialogClickListener(this, positiveButtonMessage,0);

        dialog.setCancelable(false);
        // requireActivity throws IllegalStateException when no activity is attached;
        // socketErrorDialog checks for this first instead.
        dialog.show(requireActivity().getSupportFragmentManager(), "TOO_MANY_PIN_ATTEMPTS", true);
    }

    @Override
    public final String getHeaderSubtitleText() {
        return getResources().getString(R.string.jasper_pin_subtitle);
    }

    @Override
    public final int getPinEntryTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.fcna_diy_pin_entry_top_margin);
    }

    @Override
    public final void socketErrorDialog() {
        // The progress bar is hidden even when the method returns early below.
        dismissProgressbar();

        // A visible dialog of any kind held in the field suppresses this one, and only its title
        // is logged.
        if (this.dialog != null && this.dialog.getDialog() != null && this.dialog.getDialog().isShowing()) {
            Logger2.log("[DIYREG-PIN-AUTH]","error dialog is already showing error title " +" :  "+this.dialog.getTitle());
            return;
        }
        Logger2.log("[DIYREG-PIN-AUTH]", "View -> Show socket error Dialog, ");
        // The error type is written to shared state even when the fragment is detached and no
        // dialog is shown.
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;

        if (getActivity() != null && isAdded()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.ble_connection_error_title) : getResources().getString(R.string.device_disconnected);
            dialogParams.message = DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.ble_connection_error_message) : getResources().getString(R.string.thermostat_disconnected_new);
            dialogParams.buttons = new DialogButton(DiySetupState.mSharedInstance.isBleEnabledDevice() ? getResources().getString(R.string.err_dialog_ok) : getResources().getString(R.string.err_dialog_cancel_install), null, null);
            dialog = MessageDialogFragment.newInstance(dialogParams);

            dialog.setCancelable(false);
            // The button is handled by DismissListener, created with code 4 and bound to this
            // fragment.
            dialog.dialogListener = new renmevex.DismissListener(4, this);
            dialog.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    @Override
    public final void onPause() {
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
        KeyboardUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.log("[DIYREG-PIN-AUTH]", "Action -> Cancel DIY");
        WifiSession.instance.disconnect();
        // The STAT_PIN screen type is submitted to the cancel event before super's cancel handling
        // runs.
        String onboardingEventType = OnboardingScreen.STAT_PIN.toString();
        CancelledDiyEvent.getInstance().submitScreenType(onboardingEventType);
        super.onDIYCanceled();
    }

    @Override
    public final void onConfigInitializationSuccess() {
        // The accepted PIN is tracked before super continues the flow.
        ThermostatSetupTracker.getInstance().markPinSuccess();
        super.onConfigInitializationSuccess();
    }

    @Override
    public final void tagLocalyticsSuccessEvent() {
        // Base tagging runs first, then the status is set to SUCCESS and a NEXT step is tracked.
        super.tagLocalyticsSuccessEvent();
        EnteredPinEvent.INSTANCE.setStatus(CommonResponse.SUCCESS.toString());
        trackFlowStep(CommonResponse.NEXT.toString());
    }

    @Override
    public final void onResume() {
        // PIN configuration tracking starts before super resumes.
        ThermostatSetupTracker.getInstance().startDiyConfigurePin();
        super.onResume();
    }

    @Override
    public final void onPinValidityConnectionClosed() {
        // The failure is logged and the event closed before the dialog opens; the dialog's
        // listener logs again once the user picks a button.
        ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.PIN_FAIL.toString() + "-" +UiScreenOption.RETRY_CONNECTION.toString(), UiScreenOption.NA.toString());
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.PIN_FAIL.toString());

        // A closed connection offers a cancel button, which the listener routes to onDIYCanceled.
        showInvalidPinDialog(R.string.jasper_pin_alert_message, R.string.jasper_pin_alert_button_cancel);
        super.onPinValidityConnectionClosed();
    }

    @Override
    public final void onInvalidPin() {
        // A wrong PIN offers retry, which the listener routes to dismissing the dialog and
        // tracking a RETRY step.
        showInvalidPinDialog(R.string.wrong_pin_msg, R.string.retry);
        super.onInvalidPin();
    }

    @Override
    public final void onCancelButtonClicked() {
        Logger2.log("[DIYREG-PIN-AUTH]", "Action -> Cancel");

        ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.CANCEL.toString(), UiScreenOption.NA.toString());
        // The order is: log the failure, restart configure tracking, update the event duration,
        // close the event as CANCEL, then call super.
        ThermostatSetupTracker.getInstance().startDiyConfigurePin();
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.CANCEL.toString());
        super.onCancelButtonClicked();
    }

    @Override
    public final boolean onBackPressed() {
        Logger2.log("[DIYREG-PIN-AUTH]", "Action -> Back");
        // Back records a BACK failure and then calls onCancelButtonClicked, which records a second
        // CANCEL failure and finishes the event again.
        ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.BACK.toString(), UiScreenOption.NA.toString());
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.BACK.toString());

        KeyboardUtils.hideKeyboard(getActivity());
        trackFlowStep(CommonResponse.BACK.toString());
        onCancelButtonClicked();
        // The press is always consumed, so the base back handling is never reached.
        return true;
    }

    /**
     * Sets the CTA, then sends the event twice: once plain and once with its user properties.
     */
    public final void trackFlowStep(String ctaValue) {
        EnteredPinEvent.INSTANCE.setCta(ctaValue);
        EnteredPinEvent.INSTANCE.trackEvent();
        EnteredPinEvent.INSTANCE.trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
    }
}
