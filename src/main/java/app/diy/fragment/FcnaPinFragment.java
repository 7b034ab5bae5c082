/*
 * Customizes the inherited PIN-entry step with its own subtitle, image and margin resources, and
 * reports each outcome to analytics. Success, back navigation and PIN errors write to the shared
 * EnteredPinEvent singleton. Failures that end setup also record an end state on the
 * DeviceSetupTracker singleton, and then a non-cancelable message dialog is shown. onResume sends
 * any event still pending on the tracker, then opens a new one for the PIN screen before the base
 * class resumes.
 */
package app.diy.fragment;

import app.analytics5.EnteredPinEvent;
import app.analytics6.EventName;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.errors2.ConnectionFailureReason;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.CancelledDiyEvent;
import app.integration.LocalyticsTracker;
import app.thermostat.events.UiScreenOption;
import renmevex.DismissListener;
import dialog.DialogParams;
import diy.pin.PinDialogClickListener;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.PinFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import java.util.HashMap;

public class FcnaPinFragment extends PinFragment {
    // Fields
    public static final int STATE_NONE = 0;

    // Public Methods
    @Override
    public final void tagLocalyticsSuccessEvent() {
        // The base success handling runs first, and only then is the PIN event filled in and sent.
        super.tagLocalyticsSuccessEvent();
        EnteredPinEvent analyticsEvents = EnteredPinEvent.INSTANCE;
        analyticsEvents.setStatus(CommonResponse.SUCCESS.toString());
        analyticsEvents.setCta(CommonResponse.NEXT.toString());
        analyticsEvents.setDeviceProperties();
        // Status and CTA are set on the shared singleton, and the device properties are added just
        // before the send, so all three go out together.
        analyticsEvents.trackEventWithProperties(analyticsEvents.userProperties);
    }

    @Override
    public final boolean onBackPressed() {
        String str = CommonResponse.BACK.toString();
        EnteredPinEvent analyticsEvents = EnteredPinEvent.INSTANCE;
        analyticsEvents.setCta(str);
        analyticsEvents.setDeviceProperties();
        analyticsEvents.trackEventWithProperties(analyticsEvents.userProperties);
        // The back CTA is sent before delegating, so it is tracked whatever the base class does
        // with the press.
        return super.onBackPressed();
    }

    @Override
    public final String getHeaderSubtitleText() {
        return getResources().getString(R.string.fcna_pin_subtitle);
    }

    @Override
    public final int getPinDescImageResource() {
        return R.drawable.fly_diy_na_verification_code;
    }

    @Override
    public final int getPinEntryTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.fcna_diy_pin_entry_top_margin);
    }

    @Override
    public final void onDIYCanceled() {
        // Records the PIN screen as the place the user cancelled, before the base class handles
        // the cancellation.
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.STAT_PIN.toString());
        super.onDIYCanceled();
    }

    @Override
    public final void onInvalidPin() {
        // Ends the setup event with PIN_INVALID, then shows the error dialog with a retry label,
        // and only then calls the base handler.
        DeviceSetupTracker.getInstance().trackSetupEnd(SetupStepValue.PIN_INVALID.toString());
        showPinErrorDialog(R.string.wrong_pin_msg, R.string.retry);
        super.onInvalidPin();
    }

    @Override
    public final void onPinValidityConnectionClosed() {
        // Unlike onInvalidPin, the base handler runs first here, and the dialog button uses the
        // cancel label instead of retry.
        super.onPinValidityConnectionClosed();
        DeviceSetupTracker.getInstance().trackSetupEnd(SetupStepValue.CONNECTION_CLOSED.toString());
        showPinErrorDialog(R.string.jasper_pin_alert_message, R.string.jasper_pin_alert_button_cancel);
    }

    @Override
    public final void onResume() {
        DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
        // A non-empty tag map means an earlier screen's event is still open, so it is sent before
        // the tags are overwritten for this screen.
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        tracker.markTimestamp();
        // The chained assignment sets the tracker's current flow and the local name used for
        // Localytics in one step.
        EventName eventName = tracker.currentFlow = EventName.DIY_PIN;
        HashMap properties = tracker.tags;
        WifiKey notAvailable = WifiKey.NA;
        // DEVICE_TYPE, DURATION and END_STATE are pre-filled with NA or "0", so the event carries
        // every key even if nothing later overwrites them.
        properties.put(WifiKey.DEVICE_TYPE, notAvailable.toString());
        tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
        tracker.tags.put(WifiKey.END_STATE, notAvailable.toString());
        LocalyticsTracker.INSTANCE.trackEvent(eventName.toString());
        super.onResume();
    }

    @Override
    public final void socketErrorDialog() {
        Logger2.logInfo("[DIYREG-PIN-AUTH]", "View -> Show socket error Dialog, " + Logger2.getContext().getString(R.string.thermostat_disconnected));
        dismissProgressbar();
        // Stores the failure reason on the shared DiySetupState instance before the dialog
        // appears.
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        DialogParams dialogParams = new DialogParams();
        dialogParams.message = getString(R.string.thermostat_disconnected);
        // The OK label goes in the first DialogButton slot; showPinErrorDialog puts its label in
        // the second slot instead.
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
        // Because the dialog is non-cancelable, only its button can dismiss it, and that press
        // goes to the DismissListener built with code 7 and this fragment.
        newInstance.setCancelable(false);
        newInstance.dialogListener = new DismissListener(7, this);
        newInstance.show(requireActivity().getSupportFragmentManager(), "Socket_Error", true);
    }

    /**
     * Shows a titled, non-cancelable PIN error dialog whose message and button text come from the
     * caller's resource ids. It marks the PIN event as ERROR and sets its error description to two
     * UiScreenOption strings joined by a hyphen. It does not send the event itself. The button
     * resource id is also passed on to the PinDialogClickListener. Both callers show the dialog
     * under the same fragment tag.
     */
    public final void showPinErrorDialog(int messageStringResId, int positiveButtonStringResId) {
        Logger2.logInfo("[DIYREG-PIN-AUTH]", "View -> Show invalid PIN Dialog, " + Logger2.getContext().getString(R.string.jasper_pin_alert_title) + ", " + Logger2.getContext().getString(messageStringResId));
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.jasper_pin_alert_title);
        dialogParams.message = getString(messageStringResId);
        dialogParams.buttons = new DialogButton(null, getString(positiveButtonStringResId), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        EnteredPinEvent analyticsEvents = EnteredPinEvent.INSTANCE;
        analyticsEvents.setStatus(CommonResponse.ERROR.toString());
        analyticsEvents.setErrorDescription(UiScreenOption.PIN_FAIL.toString() + "-" + UiScreenOption.RETRY_CONNECTION.toString());
        dialog.dialogListener = new PinDialogClickListener(this, positiveButtonStringResId, dialog, 1);
        dialog.setCancelable(false);
        dialog.show(requireActivity().getSupportFragmentManager(), "TOO_MANY_PIN_ATTEMPTS", true);
    }
}
