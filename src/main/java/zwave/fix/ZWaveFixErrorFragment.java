/*
 * Flow step that waits for a Z-Wave fix-all command to finish and then reports the outcome.
 * onCreate shows a progress dialog and starts the presenter's device poll with pollTask as
 * callback. onResume acts on fixStatus: it shows a success dialog for Success, an error dialog for
 * Failed, and only logs for Incomplete. Both dialogs report the status to FixedZwaveDevicesReport
 * and are kept in the dialog field, so the next dialog or the navigation can dismiss them. Retry
 * on the error dialog restarts the poll through FixFailureDialogListener; OK on the success
 * dialog, or an error without a code, leads to the device listing.
 */
package zwave.fix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.CommonResponse;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave.report.FixedZwaveDevicesReport;
import app.zwave4.ZWaveFixAllPresenter;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import logging.Logger2;
import dialog.DialogParams;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;

public class ZWaveFixErrorFragment
        extends DiyStepFragment
{
    public static final String TAG = "ZWAVE : ".concat(ZWaveFixErrorFragment.class.getSimpleName());
    
    /**
     * Holds the message dialog now shown, if any; it is dismissed before a new one replaces it and
     * when navigating away.
     */
    public MessageDialogFragment dialog;
    
    /**
     * Starts as Incomplete, so a resume before any result only logs and leaves the progress dialog
     * up.
     */
    public OperationResult fixStatus = OperationResult.Incomplete;
    
    /**
     * Read by showErrorDialog; when it is null, or its code is empty, no dialog is shown and the
     * step goes to the device listing.
     */
    public LyricError error;

    /**
     * Given to the presenter as its callback each time the poll starts, both here and on retry.
     */
    public final StateCallbackDispatcher pollTask = new StateCallbackDispatcher(13, this);

    public boolean resumed = false;

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return false;
    }
    

    /**
     * The navigation buttons are hidden, so the step is left only through its dialogs.
     */
    @Override
    public final int getNextButtonVisibility()
    {
        return View.GONE;
    }
    
    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without view logic no poll is started; when present, the view logic must be a
        // ZWaveFixAllPresenter for the cast below.
        if(this.mViewLogic != null) {
            ProgressDialogs.dismiss();
            ProgressDialogs.show(this.getContext(), this.getString(R.string.device_fix_mode_progress_message), true);
            // wait for the fix-all command and poll the device
            final ZWaveFixAllPresenter presenter = (ZWaveFixAllPresenter)this.mViewLogic;
            Logger2.debug(ZWaveFixAllPresenter.TAG, "startFixAllCommandWait");
            presenter.retryCount = 0;
            presenter.callback = this.pollTask;
            Logger2.info(ZWaveFixAllPresenter.TAG, "startDevicePollTimer");
            final DelayedTaskScheduler pollTimer = presenter.pollTimer;
            // A null timer means no poll is scheduled, yet the progress dialog stays shown.
            if(pollTimer != null) {
                pollTimer.schedule(5000, "ZWave_Device_Poll");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_configure_fragment, container, false);
        ((BaseActivity)this.getActivity()).hideToolbar();
        this.enableDisableMargin(true);
        return view;
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        this.resumed = false;
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        this.resumed = true;
        // Checked on every resume, so the dialog for the current fixStatus is shown again each
        // time the fragment comes back to the foreground.
        switch(this.fixStatus) {
            case Success:
                this.showSuccessDialog();
                break;
            case Failed:
                this.showErrorDialog();
                break;
            case Incomplete: {
                Logger2.info(TAG, "Request still not complete");
                break;
            }
        }
    }
    
    public final void showErrorDialog() {
        String message = null;

        if (this.error != null) {
            message = this.error.mMessage;
        }

        // Reported before the code check, so it is sent even when the step navigates away; the
        // message is null when there is no error.
        FixedZwaveDevicesReport.INSTANCE.reportStatus(CommonResponse.ERROR.toString(), message);

        if(this.error != null && !this.error.mCode.isEmpty()) {
            ProgressDialogs.dismiss();
            if(this.dialog != null) {
                this.dialog.dismiss();
            }
            final DialogParams params = new DialogParams();
            params.title = this.error.mCode;
            params.message = this.error.mMessage;
            // A single Retry button; its listener uses actionType 0, which restarts the poll.
            params.buttons = new DialogButton(this.getString(R.string.global_button_retry), null, null);
            this.dialog = MessageDialogFragment.newInstance(params);
            this.dialog.dialogListener = new FixFailureDialogListener(this, 0);
            // Not cancelable, so back presses and outside taps do not close it.
            this.dialog.setCancelable(false);
            this.dialog.show(this.getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        else {
            this.navigateToDeviceListing();
        }
    }
    
    public final void showSuccessDialog() {
        // Reported before the activity check, so it is sent even when no dialog can be shown.
        FixedZwaveDevicesReport.INSTANCE.reportStatus(CommonResponse.SUCCESS.toString(), null);

        // With no activity, or when the fragment is not added, no success dialog is shown and the
        // step stays put.
        if(this.getActivity() == null) {
            return;
        }
        if(this.isAdded()) {
            final DialogParams params = new DialogParams();
            params.title = this.getString(R.string.fix_all_zwave);
            params.message = this.getString(R.string.fix_all_desc);
            params.buttons = new DialogButton(this.getString(R.string.alert_button_ok), null, null);
            if(this.dialog != null) {
                this.dialog.dismiss();
            }
            final MessageDialogFragment successDialog = MessageDialogFragment.newInstance(params);
            successDialog.setCancelable(false);
            // An actionType of 1 makes OK go to the device listing. This dialog is kept in the
            // dialog field.
            successDialog.dialogListener = new FixFailureDialogListener(this, 1);
            this.dialog = successDialog;
            successDialog.show(this.getActivity().getSupportFragmentManager(), "FIX_ALL_SUCCESS", true);
        }
    }
    
    /**
     * Closes the progress dialog and any message dialog, restores the toolbar hidden in
     * onCreateView, then asks the parent flow logic for the ZWaveDeviceListing step; if none is
     * returned, the fragment stays where it is.
     */
    public final void navigateToDeviceListing() {
        ProgressDialogs.dismiss();
        if(this.dialog != null)
        {
            this.dialog.dismiss();
        }
        ((BaseActivity)this.getActivity()).showToolbar();
        DiyBaseLogic logic = this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, ZwaveFlowStep.ZWaveDeviceListing.name(), ZwaveFlowStep.ZWaveDeviceListing.name()));
        if(logic != null) {
            this.navigateToNext(logic);
        }

    }

}
