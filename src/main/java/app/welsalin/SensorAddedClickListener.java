/*
 * Handles the two buttons on the sensor-added screen, with the action code given at construction
 * picking the branch. Code 0 flags the parent enrollment logic to restart and moves to the next
 * step. Any other code finishes sensor setup: it records analytics completion only outside the
 * post-setup add-sensor mode, shows a progress dialog, and sends one of two config-status messages
 * through the presenter's communication logic, depending on that same mode.
 */
package app.welsalin;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;

import enrollment.SensorEnrollmentLogic;
import app.diy.sensor2.SensorEnrollPresenter;
import logging.Logger;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.ui.progress.ProgressDialogs;

public final class SensorAddedClickListener implements View.OnClickListener {
    /**
     * 0 means add another sensor; any other value means done adding.
     */
    public final int action;
    public final SensorAddedFragment fragment;

    public SensorAddedClickListener(SensorAddedFragment sensorAddedFragment, int i) {
        this.action = i;
        this.fragment = sensorAddedFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SensorAddedFragment sensorAddedFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SensorAddedFragment.DEFAULT_FLAG;
                sensorAddedFragment.getClass();
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Add another sensor,Auto Next");
                ((SensorEnrollmentLogic) sensorAddedFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).restartEnrollment = true;
                sensorAddedFragment.navigateToNext();
                return;
            default:
                int i3 = SensorAddedFragment.DEFAULT_FLAG;
                sensorAddedFragment.getClass();
                Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> done adding sensor");
                // In post-setup add-sensor mode no completion is recorded here, which matches the
                // fragment, where the success status is also only set outside that mode.
                if (!DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    SensorEnrollmentAnalytics.getInstance().recordCompletion();
                }
                String string = sensorAddedFragment.getString(R.string.dialog_updating_iri_values);
                // The progress dialog is shown here and is not dismissed anywhere in this class.
                ProgressDialogs.show(sensorAddedFragment.getContext(), string, true);
                SensorEnrollPresenter sensorEnrollPresenterLogic = sensorAddedFragment.presenter;
                sensorEnrollPresenterLogic.getClass();
                boolean isPostDiyAddSensor = DiySetupState.mSharedInstance.isPostDiyAddSensor();
                CommonCommunicationLogic commonCommunicationLogic = sensorEnrollPresenterLogic.bleCommLogic;
                // Post-setup mode reports reconfiguration done; otherwise it reports sensor setup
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
