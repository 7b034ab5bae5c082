/*
 * A Runnable that performs one action on the owning PinAuthFragment, chosen by kind when it is
 * built. It touches views and dialogs, so it has to run on the main thread, as onPinChanged
 * ensures by posting it to the main looper. Kinds 0 and 1 dismiss the progress dialog and show the
 * PIN error dialog with a retry or a cancel button. Kind 2 moves to the last-pair help stage, 3
 * reports a socket error, and 4 asks the step logic to connect to the home network. Any other kind
 * records success and moves to the next step.
 */
package diy.pin;

import android.view.View;
import android.widget.EditText;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.analytics5.EnteredPinEvent;
import app.errors2.ConnectionFailureReason;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import logging.Logger2;
import app.event.rebate.CommonResponse;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;

import java.util.Iterator;

public final class PinScreenTask
        implements Runnable {
    /**
     * Task identifier to perform desired action in the PIN screen.
     */
    public final int kind;

    /**
     * The PIN View to perform desired action
     */
    public final PinAuthFragment owner;

    /**
     * The Constructor
     * @param pinAuthFragment PIN auth screen view class
     * @param num number of Runnable process
     */
    public PinScreenTask(final PinAuthFragment pinAuthFragment , final int num) {
        kind = num;
        owner = pinAuthFragment;
    }

    /**
     * invoke the runnable task of screen to perform the desired action
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int i1 = PinAuthFragment.FIRST_INDEX;
                ProgressDialogs.dismiss();
                // Shows the retry dialog, then empties all four boxes and focuses the first, so a
                // retry in PinDialogClickListener starts from an empty PIN.
                owner.showPinErrorDialog(R.string.wrong_pin_msg, R.string.retry);
                // The loop body is empty; the update clause sets each box to empty text as it
                // advances.
                for (Iterator iterator = owner.pinBoxes.iterator(); iterator.hasNext(); ((EditText) iterator.next()).setText(""))
                {
                }
                ((EditText) owner.pinBoxes.get(0)).requestFocus();
                Preconditions.showKeyboard(owner.getActivity(), (View) owner.pinBoxes.get(0));
                return;
            }
            case 1: {
                int l = PinAuthFragment.FIRST_INDEX;
                ProgressDialogs.dismiss();
                ThermostatSetupTracker.getInstance().logPinFailure((new StringBuilder(UiScreenOption.PIN_FAIL.toString())).append("-").append(UiScreenOption.RETRY_CONNECTION.toString()).toString(), UiScreenOption.NA.toString());
                // The cancel button id makes the dialog's analytics read as a failure with no
                // retry.
                owner.showPinErrorDialog(R.string.jasper_pin_alert_message, R.string.jasper_pin_alert_button_cancel);
                return;
            }
            case 2: {
                int i = PinAuthFragment.FIRST_INDEX;
                // Posted from onPinChanged once the first pair is complete, so this stage change
                // and UI refresh happen after that call has returned.
                owner.showLastHelpStep();
                owner.updateActivityUI();
                return;
            }
            case 3: {
                int j1 = PinAuthFragment.FIRST_INDEX;
                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Error in communication with stat due to socket error");
                ProgressDialogs.dismiss();
                // The failure reason is kept in the shared DiySetupState instance, alongside the
                // toast shown to the user.
                DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                ToastUtils.showLongToast(owner.getString(R.string.dialog_error_socket_communicating));
                return;
            }
            // Casts the view logic to DiyStepLogic, so the fragment's logic must be one.
            case 4: {
                int j = PinAuthFragment.FIRST_INDEX;
                ((DiyStepLogic) owner.mViewLogic).connectToHomeNetwork();
                return;
            }
            default: {
                int k = PinAuthFragment.FIRST_INDEX;
                Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Auto Next, config initialization success");
                // Success records status SUCCESS and call to action NEXT before navigating on.
                ThermostatSetupTracker.getInstance().markPinSuccess();
                ProgressDialogs.dismiss();
                EnteredPinEvent.INSTANCE.setStatus(CommonResponse.SUCCESS.toString());
                EnteredPinEvent.INSTANCE.setCta(CommonResponse.NEXT.toString());
                EnteredPinEvent.INSTANCE.setDeviceProperties();
                (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
                owner.navigateToNext();
                return;
            }
        }
    }
}
