/*
 * Runs the sensor-add flow for the thermostat held in DeviceRegistry. MegaGetController is stopped
 * before the base onCreate. DiySetupState and the two SetupState singletons are then filled from
 * the device, and the first step's fragment is shown. onDestroy restarts the controller with
 * startAfter(0), pairing the stop done in onCreate.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import app.model.ActivityType;
import app.model.LocationManager2;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import thermostat.ThermostatDevice;
import app.zallator.MegaGetController;
import fenralix.SensorAddFlow;
import devicecache.DeviceRegistry;
import app.device.setup.SetupState;
import app.device.setup.StatType;

public class AddFenraLixActivity extends DiyBaseActivity {
    public ThermostatDevice device;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Stopped before the base onCreate runs, and restarted only in onDestroy.
        MegaGetController.stop();
        super.onCreate(savedInstanceState);
        // The registry's receiver must be a non-null ThermostatDevice, because the cast and every
        // device call below depend on it.
        device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        DiySection diySection = new DiySection(null,
                FlowStep.Root.name(), "MainFlow");
        // The flow receives the device's variant type directly, and its first view logic is taken
        // before the shared state below is filled.
        SensorAddFlow logic = new SensorAddFlow(diySection, device.getModelVariant().getVariantType());
        DiyBaseLogic viewLogic = logic.getNextViewLogic();
        final DiySetupState instance = DiySetupState.mSharedInstance;
        instance.mLocation = device.category;
        instance.mDeviceVariant = device.getModelVariant().getVariantType();
        instance.mDeviceType = device.deviceType.getDeviceTypeValue();
        final SetupState setupState = SetupState.INSTANCE;
        // The stat type is set to STORM whatever the device's own type is.
        setupState.statType = StatType.STORM;
        setupState.variant = device.getModelVariant();
        // A separate SetupState class, in app.diy.setup4, receives the device's titleKey as its
        // pending name.
        app.diy.setup4.SetupState.instance.pendingName = device.titleKey;

        // Stored only after the location, variant and type are set on the same shared instance.
        instance.mCurrentViewLogic = viewLogic;
        if (viewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) viewLogic).getUIFragment());
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy and restarts the controller with a zero delay.
        MegaGetController.startAfter(0);
    }
}
