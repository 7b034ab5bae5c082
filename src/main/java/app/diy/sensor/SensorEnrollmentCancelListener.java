/*
 * Handles the positive button of dialogs shown from SensorWalkTestFragment, and the action code
 * picks the path. Action 0 confirms cancelling: it tags a CANCEL end state and flags the fragment
 * for exit. It then stops a running walk test, or, when none runs, marks the device state started,
 * closes the progress dialog and moves to the next step. Any other action steps sensor naming back
 * and finishes the whole DIY flow when an activity is attached.
 */
package app.diy.sensor;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import ui.dialog.DialogListener;
import diy.setup2.DiySensorTestState;
import diy.setup2.DiySensorTestButton;
import diy.setup2.SensorTestAnalyticsKey;
import diy.setup2.SensorNameState;
import app.deviceflow.WalkTestHandler;
import app.config2.DeviceStateManager;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;

public final class SensorEnrollmentCancelListener implements DialogListener {
    public final int action;
    public final SensorWalkTestFragment fragment;

    public SensorEnrollmentCancelListener(SensorWalkTestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        switch (action){
            case 0 :
                DiySensorTestState testState = DiySensorTestState.getInstance();
                DiySensorTestButton endState = DiySensorTestButton.CANCEL;
                testState.tags.put(SensorTestAnalyticsKey.END_STATE, endState.toString());
                testState.tagEvent();
                fragment.exitRequested = true;
                // Stopping goes through the fragment's own stopWalkTest. Without a walk test, the
                // step is left at once.
                if (((WalkTestHandler) fragment.mViewLogic).hasWalkTest()) {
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

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }
}
