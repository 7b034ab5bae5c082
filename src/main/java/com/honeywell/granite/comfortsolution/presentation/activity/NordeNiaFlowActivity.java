/*
 * Starts a device setup flow for the device type and variant passed in the launching intent.
 * onCreate reads the extras, builds a root section and its flow logic for the variant, records the
 * type and variant in the shared DiySetupState and SetupState singletons, and then shows the first
 * step's fragment. MegaGetController is stopped when the activity is created and restarted with
 * startAfter(0) in onDestroy, so these two calls bracket the activity's life.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import app.model.LocationManager2;
import app.model.ActivityType;
import app.model.DeviceType2;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;

import app.devicemodel.DeviceModelFlowLogic;

import app.device.setup.StatType;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;

import app.zallator.MegaGetController;

import app.errors.ErrorException;

import logging.Logger2;

import devicecache.DeviceRegistry;

import thermostat.ThermostatDevice;


public class NordeNiaFlowActivity extends DiyBaseActivity {

    public String deviceType;
    public String deviceVariant;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MegaGetController.stop();
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, so none of the type branches below matches, and
        // StatVariant.getStatVariant is called with null.
        if(null != bundle) {
            deviceType = bundle.getString("Device_Type");
            deviceVariant = bundle.getString("Device_Variant");
            bundle.getString("Card_Type");
        }
        try {
            // An ErrorException from the base onCreate is only logged, and the flow setup below
            // still runs.
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.error("NordeNiaFlowActivity", "Models got cleared: " + e.getMessage(), e);
        }

            DiySetupState mDiySetupState = DiySetupState.mSharedInstance;
            mDiySetupState.mCardType = CardType.Thermostat.getValue();
            DiySection diySection = new DiySection(null, FlowStep.Root.name(), "MainFlow");
            // The first view logic is taken from the variant's flow before the device type is
            // written to the shared state below.
            DeviceModelFlowLogic diyBaseLogic = new DeviceModelFlowLogic(diySection, deviceVariant);
            DiyBaseLogic mCurrentViewLogic = diyBaseLogic.getNextViewLogic();

            // Types are compared case-insensitively. A type that matches none of the four branches
            // leaves statType and mDeviceType as they were. Unlike the other three branches,
            // HoneyBadger does not write mDeviceVariant.
            if (StatType.HoneyBadger.getStatTypeValue().equalsIgnoreCase(deviceType)) {
                SetupState.INSTANCE.statType = StatType.HoneyBadger;
                mDiySetupState.mDeviceType = DeviceType2.HoneyBadger.getDeviceTypeValue();
            } else if (StatType.Jasper.getStatTypeValue().equalsIgnoreCase(deviceType)) {
                mDiySetupState.mDeviceVariant = deviceVariant;
                mDiySetupState.mDeviceType = DeviceType2.Jasper.getDeviceTypeValue();
                SetupState.INSTANCE.statType = StatType.Jasper;
            } else if (StatType.STORM.getStatTypeValue().equalsIgnoreCase(deviceType)) {
                mDiySetupState.mDeviceVariant = deviceVariant;
                SetupState.INSTANCE.statType = StatType.STORM;
                mDiySetupState.mDeviceType = DeviceType2.STORM.getDeviceTypeValue();
                // For STORM, the current receiver's titleKey becomes the pending name. The
                // receiver must be a ThermostatDevice.
                app.diy.setup4.SetupState.instance.pendingName = ((ThermostatDevice) DeviceRegistry.instance.receiver).titleKey;
            } else if (StatType.EVRILIX.getStatTypeValue().equalsIgnoreCase(deviceType)) {
                mDiySetupState.mDeviceVariant = deviceVariant;
                mDiySetupState.mDeviceType = DeviceType2.EVRILIX.getDeviceTypeValue();
                SetupState.INSTANCE.statType = StatType.EVRILIX;
            }
            // Runs for every type, including one that matched no branch.
            SetupState.INSTANCE.variant = StatVariant.getStatVariant(deviceVariant);
            mDiySetupState.mCurrentViewLogic = mCurrentViewLogic;
            // Only a DiyStepLogic supplies a fragment. Any other logic is still stored as the
            // current view logic, but no navigation happens.
            if (mCurrentViewLogic instanceof DiyStepLogic) {
                navigateToFragment(((DiyStepLogic) mCurrentViewLogic).getUIFragment());
            }
    }

    @Override
    public final void launchDashBoard() {
    }

    @Override
    public final void onModelCleared() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so the DIY activity is marked current each time it returns to the
        // foreground.
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restarts with zero delay once the flow screen is destroyed.
        MegaGetController.startAfter(0);
    }
}
