/*
 * Carries command results from the switch logic to the switch domain and its detail screen.
 * onComplete and onError reset the owner's activeHandler and forward the result to the owner's
 * currentState as onStart or onCancel. onStart and onCancel update the screen when uiCallback is
 * set (dismiss progress, show a failure dialog, refresh) and then put a new
 * StateCallbackDispatcher(9, owner) in currentState. onResult and stop only log.
 */
package app.zwave3;

import android.text.TextUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.analytics3.StatApiLayer;
import callback.LyricCallback;
import lyric.callback.LyricCompletionListener;
import dialog.DialogParams;
import app.solratec.StateCallbackDispatcher;
import logging.Logger2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import zwave3.ZwaveDeviceDetailsFragment;
import command.CommandRequestType;

/**
 * State class that handles Command success, failure, security device list update, zwave device
 * update responses while Zwave switch is in Transition state
 **/
public final class ZWaveTransitionCallback
        implements LyricCompletionListener, LyricCallback {

    /**
     * Owning domain
     */
    public final ZWaveSwitchDomain owner;

    /**
     * The owner must not be null, since the command paths dereference it and its fields.
     */
    public ZWaveTransitionCallback(ZWaveSwitchDomain aOwner) {
        this.owner = aOwner;
    }

    /**
     * Callback function for command success in TransitionState
     *
     * @param aCommand CommandRequestType
     */
    @Override
    public void onStart(CommandRequestType aCommand) {
        final String LOG_TAG =
                "onCommandSuccess() - TransitionState - commandType - " +
                aCommand;
        Logger2.info(ZWaveSwitchDomain.TAG, LOG_TAG);

        // With no screen attached the UI work is skipped, but currentState is still replaced
        // below.
        if (this.owner.uiCallback != null) {

            // The child found under nodeId and deviceType must exist here; its pending state is
            // cleared before the screen refreshes.
            this.owner.device
                    .findDevice(this.owner.nodeId, this.owner.deviceType)
                    .resetPendingState();
            ZwaveDeviceDetailsFragment lUIComp =
                    (ZwaveDeviceDetailsFragment) this.owner.uiCallback;
            Logger2.debug(ZwaveDeviceDetailsFragment.TAG, "onCommandSuccess()");
            lUIComp.dismissProgress();
            lUIComp.refreshDeviceInfo();
        }

        // Replacing the state after the result ends the transition; the failure path does the
        // same.
        this.owner.currentState = new StateCallbackDispatcher(9, this.owner);
    }

    /**
     * Callback function for command failure in TransitionState
     *
     * @param aCommand CommandRequestType
     * @param aError   LyricError
     */
    @Override
    public void onCancel(CommandRequestType aCommand, LyricError aError) {

        final String LOG_TAG =
                "onCommandFailed() - TransitionState - commandType - " +
                aCommand + " error - " + aError;
        Logger2.info(ZWaveSwitchDomain.TAG, LOG_TAG);

        if (this.owner.uiCallback != null) {
            ZwaveDeviceDetailsFragment lUIComp =
                    (ZwaveDeviceDetailsFragment) this.owner.uiCallback;
            Logger2.debug(ZwaveDeviceDetailsFragment.TAG, "onCommandFailure()");
            lUIComp.dismissProgress();
            // Lock and Unlock failures always get a fixed, non-cancelable lock failure dialog;
            // other commands get one only when the error has a code or message and the fragment
            // has an activity.
            if (!CommandRequestType.Lock.equals(aCommand) && !CommandRequestType.Unlock.equals(aCommand)) {
                if ((!TextUtils.isEmpty(aError.mCode) || !TextUtils.isEmpty(aError.mMessage))
                        && lUIComp.getActivity() != null) {
                    DialogParams lParams = new DialogParams();
                    lParams.title = lUIComp.getString(R.string.error);
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null.
                    lParams.message = aError.mMessage + "";
                    lParams.buttons = new DialogButton(lUIComp.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment lDialog = MessageDialogFragment.newInstance(lParams);
                    lDialog.dialogListener = new StatApiLayer(0);
                    lDialog.show(lUIComp.getActivity().getSupportFragmentManager(),
                            "COMMAND_FAILURE_DIALOG_TAG", true);
                }
            } else {
                String lTitle = lUIComp.getString(R.string.zwave_lock_command_failure_title);
                String lDescription = lUIComp.getString(R.string.zwave_lock_command_failure_desc);
                if (lUIComp.getActivity() != null) {
                    DialogParams lParams = new DialogParams();
                    lParams.title = lTitle;
                    lParams.message = lDescription;
                    lParams.buttons = new DialogButton(lUIComp.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment lDialog = MessageDialogFragment.newInstance(lParams);
                    lDialog.setCancelable(false);
                    lDialog.dialogListener = new StatApiLayer(1);
                    lDialog.show(lUIComp.getActivity().getSupportFragmentManager(),
                            "COMMAND_FAILURE_DIALOG_TAG", true);
                }
            }
            // Refreshes the screen whether or not a dialog was shown.
            lUIComp.refreshDeviceInfo();
        }

        this.owner.currentState = new StateCallbackDispatcher(9, this.owner);
    }

    /**
     * Callback function for SecurityDeviceUpdate in TransitionState
     *
     * @param aModel Object
     */
    @Override
    public void onResult(Object aModel) {
        Logger2.info(ZWaveSwitchDomain.TAG, "onSecurityDeviceUpdateReceived() in TransitionState");
    }


    @Override
    public void onComplete(CommandRequestType request) {
        // Needs activeHandler set; it is reset before the result is forwarded to the owner's
        // current state.
        this.owner.activeHandler.reset();
        this.owner.currentState.onStart(request);
    }


    @Override
    public void onError(CommandRequestType request, LyricError aError) {
        this.owner.activeHandler.reset();
        // Same order as onComplete: reset the handler, then forward the failure.
        this.owner.currentState.onCancel(request, aError);
    }

    @Override
    public boolean isActive() {
        // Always reports this callback as active.
        return true;
    }

    /**
     * Callback function for ZwaveDeviceUpdate in TransitionState
     */
    @Override
    public void stop() {
        Logger2.info(ZWaveSwitchDomain.TAG, "onZwaveDeviceUpdateReceived() in TransitionState");
    }
}
