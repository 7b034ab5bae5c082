/*
 * Starts a setup flow for the current thermostat with the backlight option set, reusing the shared
 * setup singletons. onCreate stops MegaGetController, resets DiySetupState, fills it and
 * SetupState with the device's location, variant, type and name, then navigates to the first step
 * fragment. onDestroy restarts the controller, and onResume records DiyActivity as the current
 * activity in LocationManager2.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import devicecache.DeviceRegistry;

import app.flow2.FlowSetup;

import app.model.ActivityType;
import app.model.LocationManager2;


import app.zallator.MegaGetController;

import app.device.setup.SetupState;
import app.device.setup.StatType;

import thermostat.ThermostatDevice;

public class StormBackLightFlowActivity extends DiyBaseActivity {
    public ThermostatDevice thermostat;

    @Override
    public final void onCreate(Bundle bundle) {
        // The controller is stopped before super.onCreate and restarted by onDestroy with
        // startAfter(0), so the two calls bracket the whole flow.
        MegaGetController.stop();
        super.onCreate(bundle);
        this.thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        // The reset comes before every field is written below, so those writes are the values left
        // in place.
        sharedInstance.resetData();
        sharedInstance.setBackLightFlow(true);
        // The first view logic comes from a root section of MainFlow and is stored as the current
        // view logic. Navigation happens only when it is a DiyStepLogic, which supplies the
        // fragment.
        DiyBaseLogic nextViewLogic = new FlowSetup(new DiySection(null, FlowStep.Root.name(), "MainFlow")).getNextViewLogic();
        sharedInstance.mLocation = this.thermostat.category;
        sharedInstance.mDeviceVariant = this.thermostat.getModelVariant().getVariantType();
        SetupState.INSTANCE.statType = StatType.STORM;
        sharedInstance.mDeviceType = this.thermostat.deviceType.getDeviceTypeValue();
        SetupState.INSTANCE.variant = this.thermostat.getModelVariant();
        app.diy.setup4.SetupState.instance.pendingName = this.thermostat.titleKey;
        sharedInstance.mCurrentViewLogic = nextViewLogic;
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MegaGetController.startAfter(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }
}
