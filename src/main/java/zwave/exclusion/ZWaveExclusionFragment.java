/*
 * Drives the Z-Wave device removal step. onCreate starts removal on the controller with
 * retryCallback, and onResume acts on exclusionState, handling Success or Failed each time the
 * fragment resumes. Success shows a dialog offering to add a device now. Failure either cancels
 * the flow with a toast or, when the error has a code, shows a retry dialog wired to
 * ZWaveExclusionDialogListener. Cancel tags the Exclusion Mode Active report, then asks the server
 * to stop discovery in Disable mode behind a progress dialog. ZWaveDeleteFragment extends this
 * class and replaces its success, failure and cancel handling.
 */
package zwave.exclusion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.event.ExclusionSource;
import analytics.event.ZwaveExclusionEvent;
import discovery.DiscoveredAutomationDevice;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.delegate.TaggedDelegate;
import dialog.DialogParams;
import app.zwave2.ZWaveMode;
import app.event.rebate.CommonResponse;
import logging.Logger2;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave11.ZWaveDeviceRemovalController;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import zwave.events.ExclusionModeActiveReport;
import zwave.events.ExclusionModeKey;
import zwave.events.ExclusionModeValue;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

/*
 * This fragment shows progress operation in progress and handles responses
 */

public class ZWaveExclusionFragment extends DiyStepFragment {

    public static final String logTag = "ZWAVE : " + ZWaveExclusionFragment.class.getSimpleName();


    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Starts Incomplete. onResume handles Success and Failed, and only logs Incomplete.
     */
    public OperationResult exclusionState = OperationResult.Incomplete;
    /**
     * Must be set before a success is handled, because its name fills the success title.
     */
    public DiscoveredAutomationDevice deviceInfo;
    public MessageDialogFragment successDialog;
    /**
     * Error of the last failed attempt. If it is null or has an empty code, failure cancels the
     * flow instead of offering a retry.
     */
    public LyricError error;
    public MessageDialogFragment errorDialog;

    /**
     * Given to the controller on every removal start, including restarts from the error dialog's
     * Retry button.
     */
    public final TaggedDelegate retryCallback = new TaggedDelegate(27, this);


    @Override
    public final boolean getCancelButtonVisibility() {
        // Cancel is the only navigation button; next and previous are hidden.
        return true;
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
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Removal starts only when the flow has supplied view logic, which must be a
        // ZWaveDeviceRemovalController.
        if (mViewLogic != null) {
          ((ZWaveDeviceRemovalController) this.mViewLogic).startDeviceRemoval(this.retryCallback);
        }
    }

    @Override
    public final boolean onBackPressed() {
        Logger2.info(logTag, "onBackPressed");
        return true;
    }

    /**
     * Calls the base class's cancel, skipping this class's onDIYCanceled override, so no report is
     * tagged and no stop request is sent. ZWaveDeleteFragment overrides it.
     */
    public void handleCancel(){
        super.onDIYCanceled();
    }

    /**
     * Records the cancellation in the report and the exclusion event, then asks the server to
     * leave exclusion mode while a wait dialog is up.
     */
    @Override
    public final void onDIYCanceled() {
        String str = logTag;
        Logger2.info(str, "onDIYCanceled");
        ExclusionModeActiveReport report = ExclusionModeActiveReport.getInstance();
        report.tags.put(ExclusionModeKey.EndState, ExclusionModeValue.Cancel.toString());
        report.updateDuration();
        report.tagEvent();
        reportError(CommonResponse.CANCEL.toString());
        Logger2.info(str, "stopExclusiveModeAndCancelDIY");
        // Any progress dialog already shown is dismissed first, so the wait dialog below replaces
        // it. This step is skipped once the activity is destroyed.
        if (!this.isActivityDestroyed()) {
            ProgressDialogs.dismiss();
        }
        String messageId = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(this.getContext(), messageId, true);
        ZWaveDeviceRemovalController mViewLogic = (ZWaveDeviceRemovalController) this.mViewLogic;
        // The stop response is handed to this fragment through this dispatcher, stored as the
        // controller's stopCallback.
        StateCallbackDispatcher callback = new StateCallbackDispatcher(3, this);
        Logger2.verbose(ZWaveDeviceRemovalController.TAG, "cancelExclusionMode");
        // The callback and the cancelled flag are set before the stop request, so its response is
        // handled as a cancellation.
        mViewLogic.stopCallback = callback;
        mViewLogic.cancelled = true;
        // Timers are stopped before the request so the controller does not keep working on the
        // removal it is cancelling.
        mViewLogic.stopTimers();
        GraniteRestFacade restFacade = mViewLogic.requestHandler;
        ZwaveModel model = ZwaveModel.INSTANCE;
        // The controller itself handles the stop response. ZwaveModel supplies the location and
        // device ids.
        restFacade.stopDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.Disable, mViewLogic);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_removal_fragment, container, false);
        // The shared report is reset and its start time marked each time the view is built, so
        // every visit starts a fresh report.
        ExclusionModeActiveReport.getInstance().reset();
        ExclusionModeActiveReport.getInstance().markTimestamp();
        this.trackEntry();
        return view;
    }

    public void trackEntry() {
        ZwaveExclusionEvent.instance.setScreenType(ExclusionSource.FROM_DIY);
    }

    /**
     * Replaces any earlier success dialog. Its only button is Add now, which
     * ZWaveExclusionDialogListener variant 0 handles on a negative click.
     */
    public void handleSuccess() {
        if (this.successDialog != null) {
            this.successDialog.dismiss();
        }

        DialogParams dialogParams = new DialogParams();
        dialogParams.title = this.getString(R.string.diy_device_excluded_success, new Object[]{this.deviceInfo.name});
        dialogParams.buttons = new DialogButton(null, this.getString(R.string.diy_device_add_now), null);
        this.successDialog = MessageDialogFragment.newInstance(dialogParams);
        this.successDialog.dialogListener = new ZWaveExclusionDialogListener(this, 0);
        this.successDialog.setCancelable(false);
        MessageDialogFragment messageDialogFragment = this.successDialog;

        messageDialogFragment.show(this.getActivity().getSupportFragmentManager(), "REQUEST", true);
    }

    public void handleFailure() {
        LyricError lyricError = this.error;
        // With no error code: report a cancel, show a toast, close the report with Failure and
        // cancel through the base class. This bypasses this class's onDIYCanceled, so no stop
        // request is sent.
        if (lyricError == null || lyricError.mCode.isEmpty()) {
            this.reportError(CommonResponse.CANCEL.toString());
            ToastUtils.showToast(R.string.diy_device_exclusion_error_message);
            ExclusionModeActiveReport report = ExclusionModeActiveReport.getInstance();
            report.tags.put(ExclusionModeKey.EndState, ExclusionModeValue.Failure.toString());
            report.updateDuration();
            report.tagEvent();
            super.onDIYCanceled();
        } else {
            this.showErrorDialog();
        }
    }

    /**
     * Requires error to be non-null: its code becomes the title and its message the body. Any
     * earlier error dialog is dismissed first.
     */
    public final void showErrorDialog() {
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }

        DialogParams dialogParams = new DialogParams();
        dialogParams.title = this.error.mCode;
        dialogParams.message = this.error.mMessage;
        dialogParams.buttons = new DialogButton(this.getString(R.string.global_button_retry), null, null);
        this.errorDialog = MessageDialogFragment.newInstance(dialogParams);
        // Variant 1 makes Retry restart the removal.
        this.errorDialog.dialogListener = new ZWaveExclusionDialogListener(this, 1);
        this.errorDialog.setCancelable(false);
        MessageDialogFragment messageDialogFragment = this.errorDialog;
        messageDialogFragment.show(this.getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    /**
     * Sends an ERROR status with the current error message, or null when there is none, and passes
     * action as its last detail.
     */
    public final void reportError(String action) {
        String errorDesc2 = error != null ? error.mMessage : null;
        ZwaveExclusionEvent.instance.setStatusDetails(CommonResponse.ERROR.toString(), errorDesc2, action);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.diy_device_exclusion_title), "");

            androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) this.getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.show();
            }
        }

        // Runs on every resume, so while the state stays Success or Failed, its dialog or toast is
        // shown again each time.
        switch (this.exclusionState) {
            case Success: {
                handleSuccess();
                break;
            }
            case Failed: {
                handleFailure();
                break;
            }
            case Incomplete: {
                String str = logTag;
                Logger2.info(str, "Request still not complete");
                break;
            }
            default: {
                break;
            }
        }
    }
}
