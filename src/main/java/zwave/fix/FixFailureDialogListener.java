/*
 * Handles the buttons of the dialogs shown by ZWaveFixErrorFragment. An actionType of 0 retries:
 * it clears the fragment's error, sets its fixStatus back to Incomplete, shows the progress dialog
 * again and restarts the presenter's device poll with the fragment's pollTask as callback, the
 * same steps the fragment runs in onCreate. Any other actionType sends the fragment to the device
 * listing.
 */
package zwave.fix;

import app.ui.progress.ProgressDialogs;
import app.zwave4.ZWaveFixAllPresenter;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import logging.Logger2;
import ui.dialog.DialogListener;
import zwave.flow.OperationResult;

public final class FixFailureDialogListener implements DialogListener {
    public final int actionType;
    
    public final ZWaveFixErrorFragment fragment;

    public FixFailureDialogListener(ZWaveFixErrorFragment fragment, final int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void doPositiveClick() {
        switch(actionType) {
            case 0:
                this.fragment.error = null;
                // Without view logic the retry stops after clearing the error; when view logic is
                // present it must be a ZWaveFixAllPresenter or the cast below throws.
                if(this.fragment.mViewLogic != null) {
                    this.fragment.fixStatus = OperationResult.Incomplete;
                    ProgressDialogs.dismiss();
                    ProgressDialogs.show(this.fragment.getContext(), this.fragment.getString(R.string.device_fix_mode_progress_message), true);
                    // wait again for the fix-all command and poll the device
                    final ZWaveFixAllPresenter presenter = (ZWaveFixAllPresenter)this.fragment.mViewLogic;
                    Logger2.debug(ZWaveFixAllPresenter.TAG, "startFixAllCommandWait");
                    // Resetting retryCount starts the count afresh for this new wait.
                    presenter.retryCount = 0;
                    presenter.callback = this.fragment.pollTask;
                    Logger2.info(ZWaveFixAllPresenter.TAG, "startDevicePollTimer");
                    final DelayedTaskScheduler pollTimer = presenter.pollTimer;
                    if(pollTimer != null) {
                        // Uses the same delay and task name as the fragment's onCreate; a null
                        // timer schedules nothing.
                        pollTimer.schedule(5000, "ZWave_Device_Poll");
                    }
                }
                break;
            default:
                this.fragment.navigateToDeviceListing();
                break;
        }
    }

    /**
     * Only the positive button acts; negative and neutral clicks are ignored.
     */
    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

}
