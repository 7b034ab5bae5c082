/*
 * Handles the two buttons on the cancelled-enrollment screen, choosing the branch from the action
 * code given at construction. Code 0 flags the parent enrollment logic to restart and advances.
 * Any other code shows a progress dialog and sends the reconfiguration-done or sensor-done status
 * through the presenter's communication logic. Unlike the sensor-added listener, the done path
 * records no analytics.
 */
package app.welsalin;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import enrollment.SensorEnrollmentLogic;
import app.diy.sensor2.SensorEnrollPresenterAlt;
import logging.Logger;
import app.ui.progress.ProgressDialogs;

public final class SensorCancelledClickListener implements View.OnClickListener {
    /**
     * 0 means add another sensor; any other value means done adding.
     */
    public final int action;
    public final SensorCancelledFragment fragment;

    public SensorCancelledClickListener(SensorCancelledFragment sensorCancelledFragment, int i) {
        this.action = i;
        this.fragment = sensorCancelledFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SensorCancelledFragment sensorCancelledFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SensorCancelledFragment.DEFAULT_FLAG;
                sensorCancelledFragment.getClass();
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Add another sensor,Auto Next");
                ((SensorEnrollmentLogic) sensorCancelledFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).restartEnrollment = true;
                sensorCancelledFragment.navigateToNext();
                return;
            default:
                int i3 = SensorCancelledFragment.DEFAULT_FLAG;
                sensorCancelledFragment.getClass();
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> done adding sensor");
                String string = sensorCancelledFragment.getString(R.string.dialog_updating_iri_values);
                // The dialog stays up after this call; this class does not dismiss it.
                ProgressDialogs.show(sensorCancelledFragment.getContext(), string, true);
                SensorEnrollPresenterAlt sensorEnrollPresenterLogic = sensorCancelledFragment.presenter;
                sensorEnrollPresenterLogic.getClass();
                boolean isPostDiyAddSensor = DiySetupState.mSharedInstance.isPostDiyAddSensor();
                CommonCommunicationLogic commonCommunicationLogic = sensorEnrollPresenterLogic.bleCommLogic;
                // Post-setup add-sensor mode sends reconfiguration done; otherwise it sends sensor
                // done.
                if (isPostDiyAddSensor) {
                    commonCommunicationLogic.sendDiyConfigStatusReConfigDone();
                    return;
                } else {
                    commonCommunicationLogic.sendDiyConfigStatusSensorDone();
                    return;
                }
        }
    }
}
