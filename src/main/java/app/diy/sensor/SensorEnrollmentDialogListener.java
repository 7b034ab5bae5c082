/*
 * Positive-button handler for ComboWalkTestFragment dialogs; it follows the walk test cancel flow
 * but does no event tagging. Action 0 sets cancelRequested and stops an active walk test. If none
 * is active, it marks the device state started, closes the progress dialog and moves to the next
 * step. Any other action steps SensorNameState back and finishes the DIY activity while the
 * fragment is still attached.
 */
package app.diy.sensor;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import ui.dialog.DialogListener;
import app.deviceflow.CoDetectorWalkTestPresenter;
import app.config2.DeviceStateManager;
import app.ui.progress.ProgressDialogs;
import diy.setup2.SensorNameState;
import logging.Logger2;

public final class SensorEnrollmentDialogListener implements DialogListener {

    public final int action;
    public final ComboWalkTestFragment fragment;

    public SensorEnrollmentDialogListener(ComboWalkTestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        switch (action){
            case 0 :
                fragment.cancelRequested = true;
                if (((CoDetectorWalkTestPresenter) fragment.mViewLogic).isWalkTestActive()) {
                    fragment.stopWalkTest();
                } else {
                    DeviceStateManager.getInstance().started = true;
                    ProgressDialogs.dismiss();
                    fragment.navigateToNext();
                }
                break;
            default:
                SensorNameState.getInstance().goBack();
                Logger2.verbose("Navigate out of sensor enrollment!");
                if (fragment.getActivity() != null) {
                    ((DiyBaseActivity) fragment.getActivity()).finishDIY();
                }
                break;
        }
    }

    /**
     * Negative and neutral buttons have no effect here.
     */
    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }
}
