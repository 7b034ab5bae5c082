/*
 * DIY wizard step that runs a Z-Wave device replacement and reports the outcome in dialogs.
 * onCreate starts the replace through the ZwaveReplaceHandler with this step's dispatcher. The
 * result is kept in status, and on resume it is shown as a success dialog or as an error or
 * timeout dialog. Dialog buttons come back through DialogClickListener or DialogClickDispatcher,
 * which retry, finish or move on. Both back and wizard cancel call cancelReplaceMode, which stops
 * discovery by switching the hub's Z-Wave mode to Disable.
 */
package zwave4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import zwave3.DialogClickDispatcher;

import app.editor.ActionDispatcher;

import app.replacemode.ZwaveReplaceHandler;

import app.solratec.StateCallbackDispatcher;

import app.zwave2.ZWaveMode;

import discovery.DiscoveredAutomationDevice;

import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;

import logging.Logger2;

import app.ui.progress.ProgressDialogs;

public class ReplaceDeviceFragment extends DiyStepFragment {
    public static final String TAG = "ZWAVE : " + ReplaceDeviceFragment.class.getSimpleName();

    /**
     * Despite its name, this also holds the success dialog, and dismissProgress closes whichever
     * of the two is set.
     */
    public MessageDialogFragment timeoutDialog;
    /**
     * Only one error dialog exists at a time, because showing a new one first dismisses the old.
     */
    public MessageDialogFragment errorDialog;
    public boolean resumed = false;
    public OperationResult status = OperationResult.Incomplete;
    /**
     * A non-empty mCode makes showErrorDialog show this error instead of the timeout dialog, and a
     * retry press clears it.
     */
    public LyricError error;
    /**
     * Dispatcher with code 16 bound to this fragment, passed to every startDeviceReplace call,
     * including retries.
     */
    public final StateCallbackDispatcher callback = new StateCallbackDispatcher(16, this);

    public ReplaceDeviceFragment() {
    }

    @Override
    public boolean onBackPressed() {
        Logger2.debug(TAG, "onBackPressed");

        // Back always consumes the event and becomes a cancel: the current timeout or success
        // dialog closes and replace mode is stopped.
        dismissProgress();
        cancelReplaceMode();

        return true;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a presenter, no replace request is sent.
        if (mViewLogic != null) {
            ((ZwaveReplaceHandler) mViewLogic).startDeviceReplace(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.zwave_device_replace_fragment,
                container, false);

        // Set action bar title
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setActionBarTitle(getString(R.string.device_replace_fragment_title));

        return rootView;
    }

    @Override
    public void onDIYCanceled() {
        Logger2.debug(TAG, "onDIYCanceled");

        cancelReplaceMode();
    }

    public final void dismissProgress() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
        }
    }

    public final void showSuccessDialog() {
        // Both dialogs are closed first so the success dialog is the only one shown.
        dismissProgress();

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        // A device must be pending on the shared model here, since its name is read straight into
        // the message.
        final DiscoveredAutomationDevice device = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
        DialogParams dialogParams = new DialogParams();

        dialogParams.title = getString(R.string.device_replace_success_title);
        dialogParams.message = getString(R.string.device_replace_success_message, device.name);
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

        timeoutDialog = MessageDialogFragment.newInstance(dialogParams);
        // Code 3 with the device sends the OK press through DialogClickDispatcher rather than
        // DialogClickListener.
        timeoutDialog.dialogListener = new DialogClickDispatcher(this, 3, device);
        // Not cancelable, so the dialog closes only through its button or through code.
        timeoutDialog.setCancelable(false);
        timeoutDialog.show(getActivity().getSupportFragmentManager(), "SUCCESS", true);
    }

    public final void showErrorDialog() {
        // Example: an error whose mCode is set gives a dialog titled with that code, showing
        // mMessage and a retry button. A null error or an empty mCode gives the generic timeout
        // dialog instead.
        if (error != null && !error.mCode.isEmpty()) {
            // In this branch, any open timeout dialog stays up and only the previous error dialog
            // is closed.
            if (errorDialog != null) {
                errorDialog.dismiss();
            }

            DialogParams dialogParams = new DialogParams();

            dialogParams.title = error.mCode;
            dialogParams.message = error.mMessage;
            dialogParams.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);

            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Index 1 makes a positive press clear the error and call startDeviceReplace again.
            errorDialog.dialogListener = new DialogClickListener(this, 1);
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        } else {
            dismissProgress();

            if (errorDialog != null) {
                errorDialog.dismiss();
            }

            DialogParams dialogParams = new DialogParams();

            dialogParams.title = getString(R.string.device_replace_timeout_title);
            dialogParams.message = getString(R.string.device_replace_timeout_message);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

            timeoutDialog = MessageDialogFragment.newInstance(dialogParams);
            // Index 0 makes OK either finish the activity or jump to the device listing step,
            // depending on zWaveDetailsShown.
            timeoutDialog.dialogListener = new DialogClickListener(this, 0);
            timeoutDialog.setCancelable(false);
            timeoutDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    /**
     * Builds a section named after the ZWaveDeviceListing step and asks the parent flow for the
     * view logic that follows it. If there is none, the step stays put.
     */
    public final void navigateToNextDiy() {
        DiySection diySection = new DiySection(null, ZwaveFlowStep.ZWaveDeviceListing.name(),
                ZwaveFlowStep.ZWaveDeviceListing.name());
        DiyBaseLogic viewLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic
                .getNextViewLogic(diySection);

        if (viewLogic != null) {
            navigateToNext(viewLogic);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A result delivered while paused waits in status. Because nothing here resets status,
        // every later resume shows the matching dialog again.
        switch (status) {
            case Success:
                showSuccessDialog();
                break;
            case Failed:
                showErrorDialog();
                break;
            case Incomplete:
                Logger2.debug(TAG, "Request still not complete");
                break;
            default:
                break;
        }
    }

    /**
     * Shows a please-wait message and closes the error dialog, then stops replace mode through the
     * presenter.
     */
    public final void cancelReplaceMode() {
        Logger2.debug(TAG, "stopReplaceModeAndCancelDIY");

        ProgressDialogs.dismiss();
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        if (mViewLogic != null) {
            ZwaveReplaceHandler handler = (ZwaveReplaceHandler) mViewLogic;
            // A dispatcher with code 9 bound to this fragment becomes the handler's
            // replaceCallback, so the stop result reaches this step.
            ActionDispatcher cancelCallback = new ActionDispatcher(9, this);
            Logger2.info(ZwaveReplaceHandler.TAG, "cancelReplaceMode");
            handler.replaceCallback = cancelCallback;
            // The handler is marked as replacing and its onComplete runs before the REST call.
            // stopDiscovery then switches the hub to Disable mode, with the handler as listener.
            handler.replacing = true;
            handler.onComplete();
            GraniteRestFacade restFacade = handler.restClient;
            ZwaveModel model = ZwaveModel.INSTANCE;
            restFacade.stopDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.Disable, handler);
        }
    }
}
