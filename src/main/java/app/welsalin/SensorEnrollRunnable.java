/*
 * Runs the follow-up step for the sensor search screen, with the action code picking the case;
 * each case first dismisses the progress dialog. Code 0 cancels enrollment and then, in post-setup
 * mode, either finishes the activity with RESULT_OK when isWaiting is set or reports DIY
 * cancellation. Outside that mode it flags enrollmentCanceled on the parent logic and advances.
 * Code 1 advances, then cancels. Any other code chooses by whether any accessory is enrolled:
 * advance with sensorSearched set, send the cancel status in post-setup mode, or record completion
 * and go back.
 */
package app.welsalin;

import android.app.Activity;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import java.util.ArrayList;

import diydata.DiyDataStore;
import enrollment.SensorEnrollmentLogic;
import logging.Logger;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.ui.progress.ProgressDialogs;

public final class SensorEnrollRunnable implements Runnable {
    public final int action;
    public final SensorSearchFragment fragment;

    public SensorEnrollRunnable(SensorSearchFragment sensorSearchFragment, int i) {
        this.action = i;
        this.fragment = sensorSearchFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        SensorSearchFragment sensorSearchFragment = this.fragment;
        switch (i) {
            case 0:
                int codeZero = SensorSearchFragment.CODE_ZERO;
                sensorSearchFragment.getClass();
                // Closes the progress dialog opened by the dialog callbacks before any navigation
                // happens.
                ProgressDialogs.dismiss();
                // Enrollment is cancelled before branching, so every outcome of code 0 starts from
                // a cancelled state.
                sensorSearchFragment.cancelSensorEnroll(true);
                // The combined test comes first. Example: with isWaiting false in post-setup mode,
                // the activity is not finished and the next branch calls onDIYCanceled.
                if (sensorSearchFragment.isWaiting && DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Post DIY & moveToNextFlow: Finish Activity");
                    sensorSearchFragment.finishActivity(Activity.RESULT_OK, null);
                    return;
                } else if (DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Post DIY : onDIYCanceled");
                    sensorSearchFragment.onDIYCanceled();
                    return;
                } else {
                    ((SensorEnrollmentLogic) sensorSearchFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).enrollmentCanceled = true;
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Auto Next");
                    sensorSearchFragment.navigateToNext();
                    return;
                }
            case 1:
                int codeZero2 = SensorSearchFragment.CODE_ZERO;
                sensorSearchFragment.getClass();
                ProgressDialogs.dismiss();
                // Here navigation runs before cancelSensorEnroll, the reverse of the order used in
                // case 0.
                sensorSearchFragment.navigateToNext();
                sensorSearchFragment.cancelSensorEnroll(true);
                return;
            default:
                int codeZero3 = SensorSearchFragment.CODE_ZERO;
                sensorSearchFragment.getClass();
                ProgressDialogs.dismiss();
                DiyDataStore dataStore = DiyDataStore.getInstance();
                if (dataStore.accessories == null) {
                    // The empty list is stored in the singleton, so the size check below reads 0
                    // rather than throwing.
                    dataStore.accessories = new ArrayList<>();
                }
                // With at least one sensor already enrolled, the flow advances with
                // sensorSearched set, whatever the setup mode.
                if (dataStore.accessories.size() > 0) {
                    ((SensorEnrollmentLogic) sensorSearchFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).sensorSearched = true;
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> AccessoryList > 0,Auto Next");
                    sensorSearchFragment.navigateToNext();
                    sensorSearchFragment.cancelSensorEnroll(true);
                    return;
                } else if (DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Post Diy:sendSensorSetupLaterConfig");
                    // This branch neither navigates nor calls cancelSensorEnroll; it only sends
                    // the cancel status.
                    sensorSearchFragment.viewLogic.sendDiyCancelStatus();
                    return;
                } else {
                    // Completion is recorded before stepping back, the same as the non-post-setup
                    // branch of SensorEnrollDialogCallback code 1.
                    SensorEnrollmentAnalytics.getInstance().recordCompletion();
                    sensorSearchFragment.navigateToPrevious();
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Navigate Previous");
                    sensorSearchFragment.cancelSensorEnroll(true);
                    return;
                }
        }
    }
}
