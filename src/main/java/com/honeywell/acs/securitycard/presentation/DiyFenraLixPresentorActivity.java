/*
 * Activity that runs one of two DIY sensor flows, chosen by the flowType intent extra. Enrollment
 * starts sensor discovery through AddDeviceFlow. Test starts a sensor test, and the detected
 * sensor type picks the DeviceDiyFlowLogic variant. Both branches set shared DeviceStateManager
 * fields, build the first view logic, store it as the shared current logic and navigate to its
 * fragment. TokenHolder posts matching the device serial end the flow. For Enrollment only,
 * finishDIY logs and tags the per-type accessory counts and the elapsed setup time before the base
 * finish runs.
 */
package com.honeywell.acs.securitycard.presentation;

import app.deviceflow.AddDeviceFlow;
import app.deviceflow.DeviceDiyFlowLogic;

import android.os.Bundle;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.errors.ErrorException;

import events.EventBus;

import app.devicestate2.TokenHolder;

import app.ui.progress.ProgressDialogs;

import diy.setup2.AccessoriesSetupKey;
import diy.setup2.SensorLabelPrefix;
import diy.setup2.DiySetupAllAccessoriesState;

import logging.Logger2;

import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;

import app.config2.DeviceStateManager;

import diy.uuids.SetupStep;

import sensor.SensorType;

public class DiyFenraLixPresentorActivity extends DiyBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logException(e);
            return;
        }

        // Registered only after base setup succeeds; it is paired with the unregister in
        // onDestroy.
        EventBus.instance.register(TokenHolder.class, this);

        // The extra must be present, because equalsIgnoreCase on a null flowType throws
        // NullPointerException. A value that matches neither "Enrollment" nor "Test", ignoring
        // case, leaves the activity without any flow fragment.
        String flowType = getIntent().getStringExtra("flowType");
        if (flowType.equalsIgnoreCase("Enrollment")) {

            // Clear old count values
            DiySetupAllAccessoriesState.getInstance().reset();
            // Marks the start of the enrollment run; finishDIY logs the matching stop event for
            // the same flow type.
            Logger2.logEvent("TimeToSetupAllAccessoriesEvent :  started");

            // Enrollment runs with Settings as the shared flow type and SensorInstructions as the
            // shared executor step, before the discovery logic is built.
            DeviceStateManager.getInstance().deviceType = SetupFlowType.Settings;
            DeviceStateManager.getInstance().executor = SensorSetupStep.SensorInstructions;
            DiySection diySection =
                    new DiySection(null,
                            SetupStep.SensorDiscovery.name(),
                            SetupStep.SensorDiscovery.name());

            DiyBaseLogic nextViewLogic = new AddDeviceFlow(diySection).getNextViewLogic();
            DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
            if (nextViewLogic instanceof DiyStepLogic) {
                navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
            }
        } else if (flowType.equalsIgnoreCase("Test")) {
            // The test flow hides the navigation view and uses RangeAndWalkTest as the shared flow
            // type.
            hideNavigationView();
            DeviceStateManager.getInstance().deviceType = SetupFlowType.RangeAndWalkTest;
            DiySection diySection = new DiySection(null,
                    SensorSetupStep.SensorTest.name(),
                    SensorSetupStep.SensorTest.name());

            // Stays null when the sensor type has no case below. The null is still stored as the
            // current logic, and the instanceof check then skips navigation.
            DiyBaseLogic nextViewLogic = null;
            // The detected sensor type picks the DeviceDiyFlowLogic variant.
            SensorType sensorType = DeviceStateManager.getInstance().getDetectorType();
            // A null detector type makes this switch throw NullPointerException.
            switch (sensorType) {
                case CONTACT:
                    // The integer for each type is fixed in this switch. For example, CONTACT
                    // passes 0, CO_DETECTOR 1 and SMOKE_CO_COMBO_DETECTOR 2, so changing a number
                    // gives that sensor type a different flow variant.
                    nextViewLogic = new DeviceDiyFlowLogic(0, diySection).getNextViewLogic();
                    break;
                case MINI_CONTACT:
                    nextViewLogic = new DeviceDiyFlowLogic(5, diySection).getNextViewLogic();
                    break;
                case MOTION:
                    nextViewLogic = new DeviceDiyFlowLogic(6, diySection).getNextViewLogic();
                    break;
                case OSMV:
                    nextViewLogic = new DeviceDiyFlowLogic(7, diySection).getNextViewLogic();
                    break;
                case ISMV:
                    nextViewLogic = new DeviceDiyFlowLogic(3, diySection).getNextViewLogic();
                    break;
                case CO_DETECTOR:
                    nextViewLogic = new DeviceDiyFlowLogic(1, diySection).getNextViewLogic();
                    break;
                case SMOKE_DETECTOR:
                    nextViewLogic = new DeviceDiyFlowLogic(8, diySection).getNextViewLogic();
                    break;
                case SMOKE_CO_COMBO_DETECTOR:
                    nextViewLogic = new DeviceDiyFlowLogic(2, diySection).getNextViewLogic();
                    break;
            }
            DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
            if (nextViewLogic instanceof DiyStepLogic) {
                navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialogs.dismiss();
        EventBus.instance.unregister(TokenHolder.class, this);
    }


    /* Finishes the DIY flow when the event concerns the device being set up */
    @Override
    public final void onPostData(Object data) {
        if (data instanceof TokenHolder) {
            // A match with the serial of the device being set up shows the not-found toast before
            // finishing, which for Enrollment also records the metrics below.
            if (((TokenHolder) data).token.equals(DeviceStateManager.getInstance().getDeviceSerial())) {
                ToastUtils.showLongToast(getString(R.string.diy_device_not_found));
                finishDIY();
            }
        }
    }

    @Override
    public final void finishDIY() {
        // The extra is read again here, so it must still be present when the flow finishes; a null
        // value throws before super.finishDIY runs.
        String flowType = getIntent().getStringExtra("flowType");
        if (flowType.equalsIgnoreCase("Enrollment")) {

            DiySetupAllAccessoriesState state = DiySetupAllAccessoriesState.getInstance();
            // Joins each label prefix with its count, separated by ", ". For example, counts 2, 1,
            // 0 and 3 give the door prefix then 2, the window prefix then 1, the motion prefix
            // then 0 and the key fob prefix then 3.
            String accessoriesCount = SensorLabelPrefix.DOOR_SENSOR.toString() + state.doorSensorCount
                    + ", " + SensorLabelPrefix.WINDOW_SENSOR.toString() + state.windowSensorCount
                    + ", " + SensorLabelPrefix.MOTION_SENSOR.toString() + state.motionSensorCount
                    + ", " + SensorLabelPrefix.KEY_FOB.toString() + state.keyFobCount;
            Logger2.logEvent("TimeToSetupAllAccessoriesEvent : " + accessoriesCount);
            Logger2.logEvent("TimeToSetupAllAccessoriesEvent :  stopped");

            // The same singleton is read again. The ACCESSORIES_SETUP tag rebuilds the same counts
            // string that was just logged.
            DiySetupAllAccessoriesState stoppedState = DiySetupAllAccessoriesState.getInstance();
            stoppedState.tags.put(AccessoriesSetupKey.ACCESSORIES_SETUP,
                    SensorLabelPrefix.DOOR_SENSOR.toString() + stoppedState.doorSensorCount
                            + ", " + SensorLabelPrefix.WINDOW_SENSOR.toString() + stoppedState.windowSensorCount
                            + ", " + SensorLabelPrefix.MOTION_SENSOR.toString() + stoppedState.motionSensorCount
                            + ", " + SensorLabelPrefix.KEY_FOB.toString() + stoppedState.keyFobCount);
            // Setup duration in seconds
            int durationSeconds = (int) ((System.currentTimeMillis() - stoppedState.timestamp) / 1000L);
            // The elapsed milliseconds since the state's timestamp are divided by 1000 and
            // truncated, then cast to int; for example, 125900 ms becomes 125.
            stoppedState.tags.put(AccessoriesSetupKey.DURATION, String.valueOf(durationSeconds));
            // tagEvent is called only after both the counts tag and the duration tag are in place.
            stoppedState.tagEvent();
        }
        // The base finish runs for every flow type, after any enrollment metrics are recorded.
        super.finishDIY();
    }
}
