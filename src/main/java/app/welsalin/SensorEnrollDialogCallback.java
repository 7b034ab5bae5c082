/*
 * Answers the buttons of dialogs on the sensor search screen, with the action code given at
 * construction picking the dialog. Every branch that does something ends by dismissing the
 * fragment's errorDialog. For code 0, positive restarts enrollment and negative sets isWaiting,
 * shows progress and sends the cancel status. For code 1, positive clears isWaiting and then
 * either sends the cancel status in post-setup mode or records completion and goes back. Any other
 * code acts on positive like code 0's negative. Neutral never acts, and negative does nothing for
 * codes other than 0.
 */
package app.welsalin;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import ui.dialog.DialogListener;
import app.diy.sensor2.SensorEnrollFlow;
import logging.Logger;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.ui.progress.ProgressDialogs;

public final class SensorEnrollDialogCallback implements DialogListener {
    public final int action;
    public final SensorSearchFragment fragment;

    public SensorEnrollDialogCallback(SensorSearchFragment sensorSearchFragment, int i) {
        this.action = i;
        this.fragment = sensorSearchFragment;
    }

    @Override
    public final void doNegativeClick() {
        switch (this.action) {
            case 0:
                SensorSearchFragment sensorSearchFragment = this.fragment;
                // Setting isWaiting marks that a cancel status has been sent; SensorEnrollRunnable
                // code 0 combines it with post-setup mode to finish the activity.
                sensorSearchFragment.isWaiting = true;
                String string = sensorSearchFragment.getString(R.string.dialog_updating_iri_values);
                ProgressDialogs.show(sensorSearchFragment.getContext(), string, true);
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> sendSensorSetupLaterConfig ");
                sensorSearchFragment.viewLogic.sendDiyCancelStatus();
                sensorSearchFragment.errorDialog.dismissDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        int i = this.action;
        SensorSearchFragment sensorSearchFragment = this.fragment;
        switch (i) {
            case 0:
                int codeZero = SensorSearchFragment.CODE_ZERO;
                // The status is set to -1 before the start command is sent again.
                sensorSearchFragment.onEnrolStatusChanged(-1);
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> startWelsaLinProcess ");
                SensorEnrollFlow sensorEnrollFlowLogic = sensorSearchFragment.viewLogic;
                // cancelingEnrol is cleared on the flow before the start command goes out.
                sensorEnrollFlowLogic.cancelingEnrol = false;
                sensorEnrollFlowLogic.bleCommLogic.sendStartSensorEnrollCmd();
                sensorSearchFragment.errorDialog.dismissDialog();
                return;
            case 1:
                // Clearing isWaiting keeps SensorEnrollRunnable code 0 from taking its
                // finish-activity branch.
                sensorSearchFragment.isWaiting = false;
                if (DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    String string = sensorSearchFragment.getString(R.string.dialog_updating_iri_values);
                    ProgressDialogs.show(sensorSearchFragment.getContext(), string, true);
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> sendSensorSetupLaterConfig");
                    sensorSearchFragment.viewLogic.sendDiyCancelStatus();
                } else {
                    Logger.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> Navigate Previous");
                    SensorEnrollmentAnalytics.getInstance().recordCompletion();
                    sensorSearchFragment.navigateToPrevious();
                }
                sensorSearchFragment.errorDialog.dismissDialog();
                return;
            default:
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> sendSensorSetupLaterConfig");
                // Same effect as the negative button of code 0, except that the log entry comes
                // first.
                sensorSearchFragment.isWaiting = true;
                String string2 = sensorSearchFragment.getString(R.string.dialog_updating_iri_values);
                ProgressDialogs.show(sensorSearchFragment.getContext(), string2, true);
                sensorSearchFragment.viewLogic.sendDiyCancelStatus();
                sensorSearchFragment.errorDialog.dismissDialog();
                return;
        }
    }
}
