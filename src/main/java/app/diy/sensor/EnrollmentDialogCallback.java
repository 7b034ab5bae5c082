package app.diy.sensor;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.config2.DeviceStateManager;
import app.deviceflow.SmokeDetectorWalkTestPresenter;
import app.ui.progress.ProgressDialogs;
import diy.setup2.SensorNameState;
import logging.Logger2;
import ui.dialog.DialogListener;

/**
 * This handles the callback of clicks on the alert dialogs.
 */
public final class EnrollmentDialogCallback implements DialogListener {

    /**
     * Action 0 handles the cancel-during-test dialog. Every other value leaves sensor enrollment
     * entirely.
     */
    public final int action;
    public final SmokeWalkTestFragment owner;

    public EnrollmentDialogCallback(final SmokeWalkTestFragment master, final int action) {
        this.action = action;
        this.owner = master;
    }

    /**
     * Defines behavior if positive button is clicked on dialog
     */
    @Override
    public void doPositiveClick() {
        switch (action) {
            case 0:
                // The cancel flag is set before branching, so it holds whether the walk test is
                // stopped or skipped.
                owner.cancelRequested = true;
                if(((SmokeDetectorWalkTestPresenter)owner.mViewLogic).isWalkTestActive()){
                    owner.stopWalkTest();
                }
                else{
                    // With no walk test running, mediaFailed is marked and every progress dialog
                    // is dismissed before advancing.
                    DeviceStateManager.getInstance().started = true;
                    ProgressDialogs.dismiss();
                    owner.navigateToNext();//proceed to next DIY step
                }
                break;
            default:
                // The sensor name state steps back first. Finishing the DIY flow is skipped if the
                // fragment is already detached.
                SensorNameState.getInstance().goBack();
                Logger2.info("Navigate out of sensor enrollment!");
                if(owner.getActivity() != null){
                    DiyBaseActivity parentActivity = (DiyBaseActivity)owner.getActivity();
                    parentActivity.finishDIY();
                }
        }
    }

    /**
     * Defines behavior if neutral button is pressed.
     */
    @Override
    public void doNeutralClick() {

    }

    /**
     * Defines behavior if negative button is pressed.
     */
    @Override
    public void doNegativeClick() {
        //No action is needed.
    }

}
