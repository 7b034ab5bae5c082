/*
 * Runs a DIY step that waits for a Z-Wave device to be detected, then moves forward, shows an
 * error dialog, or cancels. onCreate starts detection through the view logic with
 * inclusionCallback. onResume then dispatches on inclusionState: success tags the inclusion-mode
 * report and the analytics event before navigating onward, and failure shows one of two dialogs.
 * The dialog buttons are handled by ErrorDialogClickListener, which reads and changes this
 * fragment's public dialog and error fields. Cancelling dismisses the dialogs, shows a wait
 * spinner and asks the detection domain to stop discovery on the device held in ZwaveModel.
 */
package zwave.diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.event.InclusionSource;
import analytics.event.ZwaveInclusionEvent;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.delegate.TaggedDelegate;
import androidx.appcompat.app.ActionBar;
import app.event.rebate.CommonResponse;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave12.ZWaveDeviceDetectionDomain;
import app.zwave2.ZWaveMode;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import logging.Logger2;

import zwave.events.InclusionModeActiveReport;
import zwave.events.InclusionModeKey;
import zwave.events.InclusionModeValue;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

public class DeviceProvisioningFragment extends DiyStepFragment {

    /**
     * Log prefix for this class; SettingsProvisioningFragment logs under its own tag.
     */
    public static final String logTag = "ZWAVE : " + DeviceProvisioningFragment.class.getSimpleName();

    /**
     * The three-button general failure dialog, handled by listener mode 0; it is dismissed before
     * a new one is built, so only the newest is kept.
     */
    public MessageDialogFragment errorDialog;
    /**
     * The retry-only dialog built from lyricError, handled by listener mode 1; it is also
     * dismissed before being replaced.
     */
    public MessageDialogFragment secondaryDialog;
    /**
     * Error detail; a non-empty mCode selects the retry-only dialog, and mMessage becomes the
     * sub-step in reportError. The retry button of that dialog sets it back to null.
     */
    public LyricError lyricError;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Starts as Incomplete, so onResume only logs until the value becomes Success or Failed.
     */
    public OperationResult inclusionState = OperationResult.Incomplete;
    /**
     * Passed to startDeviceDetection here and again when ErrorDialogClickListener retries.
     */
    public final StateCallbackDispatcher inclusionCallback = new StateCallbackDispatcher(4, this);

    public void handleFailure() {
        // A stored error with a code takes priority and shows only the retry dialog; with no error
        // or an empty code, the general dialog below is shown instead.
        if (null != lyricError && !lyricError.mCode.isEmpty()) {
            showRetryError();
        } else {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            if (secondaryDialog != null) {
                secondaryDialog.dismiss();
            }
            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_device_provisioning_error_title);
            params.message = getString(R.string.diy_device_provisioning_error_message);
            // Labels are in the order the mode-0 listener handles them: positive is try-exclude,
            // negative is retry, neutral is cancel.
            params.buttons = new DialogButton(
                    getString(R.string.diy_device_provisioning_error_try_exclude),
                    getString(R.string.global_button_retry),
                    getString(R.string.err_dialog_cancel));

            errorDialog = MessageDialogFragment.newInstance(params);
            errorDialog.dialogListener = new ErrorDialogClickListener(this, 0);
            // Not cancelable, so the dialog closes only through one of its buttons.
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity()
                    .getSupportFragmentManager(), "ERROR", true);
        }

    }

    /**
     * Records a CANCEL status, then calls the base class's onDIYCanceled directly, so this class's
     * override (spinner and stop-discovery) does not run on this path.
     */
    public void cancelAndExit() {

        reportError(CommonResponse.CANCEL.toString());

        super.onDIYCanceled();
    }

    public final void handleSuccess() {

        // Tags the Success end state and refreshes the duration on the shared report before
        // sending it.
        InclusionModeActiveReport report = InclusionModeActiveReport.getInstance();
        report.tags.put(InclusionModeKey.EndState, InclusionModeValue.Success.toString());
        report.updateDuration();
        report.tagEvent();

        String nextKey = CommonResponse.NEXT.toString();
        ZwaveInclusionEvent event = ZwaveInclusionEvent.instance;
        // SUCCESS status with no sub-step, and NEXT as the chosen action.
        event.setStatusDetails(CommonResponse.SUCCESS.toString(), null, nextKey);
        navigateToNext();
    }

    /**
     * Requires lyricError to be non-null, since its code and message are read; handleFailure calls
     * this only after checking that. Its single retry button goes to listener mode 1.
     */
    public final void showRetryError() {
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
        }

        DialogParams params = new DialogParams();
        params.title = lyricError.mCode;
        params.message = lyricError.mMessage;
        params.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);

        secondaryDialog = MessageDialogFragment.newInstance(params);
        secondaryDialog.dialogListener = new ErrorDialogClickListener(this, 1);
        secondaryDialog.setCancelable(false);
        secondaryDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    /**
     * Sends an ERROR status whose sub-step is lyricError's message, or null when no error is
     * stored; nextKey names the action taken, for example CANCEL or RETRY.
     */
    public final void reportError(String nextKey) {

        String subStepName = null;
        if (lyricError != null) {
            subStepName = lyricError.mMessage;
        }

        ZwaveInclusionEvent event = ZwaveInclusionEvent.instance;
        event.setStatusDetails(CommonResponse.ERROR.toString(), subStepName, nextKey);
    }

    /**
     * Tags the entry source as DIY; SettingsProvisioningFragment replaces this with its own
     * source.
     */
    public void reportEntryPoint() {
        ZwaveInclusionEvent event = ZwaveInclusionEvent.instance;
        event.setScreenType(InclusionSource.FROM_DIY);
    }

    ///////////////////
    // LIFECYCLE
    ///////////////////
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Detection starts only when view logic is attached; otherwise inclusionState stays
        // Incomplete.
        if (mViewLogic != null) {
            ((ZWaveDeviceDetectionDomain) mViewLogic).startDeviceDetection(inclusionCallback);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_zwave_device_detection_fragment, container, false);

        // Resets the shared report and stamps its start each time the view is created, before any
        // end state is tagged.
        InclusionModeActiveReport.getInstance().reset();
        InclusionModeActiveReport.getInstance().markTimestamp();

        reportEntryPoint();

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        resumed = true;

        // getActivity can be null when the fragment is detached; the up and home buttons are
        // turned off so the action bar offers no way out of this step.
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.diy_device_provisioning_fragment_title), "");
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
        }

        // Runs on every resume, so a Success or Failed state is acted on again each time the
        // fragment comes back, until the state changes.
        switch (inclusionState) {
            case Incomplete:
                Logger2.debug(logTag, "Request still not complete");
                break;
            case Success:
                handleSuccess();
                break;
            case Failed:
                handleFailure();
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    ///////////////////
    // CALLBACKS
    ///////////////////
    @Override
    public final boolean getCancelButtonVisibility() {
        // The cancel button stays visible, while next and previous are hidden.
        return true;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() { //Hide previous Button
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        Logger2.debug(logTag, "onBackPressed");

        // Only logs, and returns true to report the press as handled.
        return true;
    }

    @Override
    public final void onDIYCanceled() {

        Logger2.debug(logTag, "onDIYCanceled");

        // Closes any open dialogs, tags the Cancel end state, then replaces any wait spinner
        // before stopping the request.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        InclusionModeActiveReport report = InclusionModeActiveReport.getInstance();
        report.tags.put(InclusionModeKey.EndState, InclusionModeValue.Cancel.toString());
        report.updateDuration();
        report.tagEvent();

        // Cancel the zwave request
        Logger2.debug(logTag, "stopInclusionModeAndCancelDIY");
        // Dismissing first keeps a single progress dialog on screen.
        ProgressDialogs.dismiss();
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
        }
        if (mViewLogic != null) {
            ZWaveDeviceDetectionDomain detectionDomain = (ZWaveDeviceDetectionDomain) mViewLogic;
            TaggedDelegate cancelCallback = new TaggedDelegate(29, this);
            Logger2.info(ZWaveDeviceDetectionDomain.TAG, "cancelInclusionMode");
            // Points the domain's inclusionCallback at a cancel delegate instead of this
            // fragment's detection callback before stopping discovery.
            detectionDomain.inclusionCallback = cancelCallback;
            detectionDomain.inclusionActive = true;
            detectionDomain.stopTimers5();
            GraniteRestFacade restFacade = detectionDomain.requestHandler;
            ZwaveModel model = ZwaveModel.INSTANCE;
            // Sends a stop request with mode Disable for the model's location and device, with the
            // domain as the listener for the response.
            restFacade.stopDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.Disable, detectionDomain);
        }
    }
}
