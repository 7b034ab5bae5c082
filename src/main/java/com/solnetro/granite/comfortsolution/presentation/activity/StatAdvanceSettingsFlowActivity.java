/*
 * Starts the advanced-settings setup flow for the current thermostat using the shared DIY state.
 * onCreate stops MegaGetController before anything else, and onDestroy starts it again, so the two
 * calls bracket the flow's lifetime. onCreate clears DiySetupState and copies location, variant,
 * device type and titleKey from the device into it and into SetupState. It then asks
 * DeviceModelFlowLogic for the first step and navigates to that step's fragment. onResume marks
 * LocationManager2's current activity as DiyActivity.
 */
package com.solnetro.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import app.model.LocationManager2;
import app.model.DeviceType2;
import app.model.ActivityType;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;

import thermostat.ThermostatDevice;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;

import app.card.SortableCard;
import app.zallator.MegaGetController;
import devicecache.DeviceCache;
import app.devicemodel.DeviceModelFlowLogic;
import logging.Logger;
import text.StringUtils;

public final class StatAdvanceSettingsFlowActivity extends DiyBaseActivity {

    /**
     * Taken from DeviceCache.registry.receiver; when it is null, every value copied from it
     * becomes null.
     */
    public ThermostatDevice device;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Stopped before super.onCreate so it stays halted for the whole flow; onDestroy restarts
        // it.
        MegaGetController.stop();
        super.onCreate(savedInstanceState);
        this.device = (ThermostatDevice) DeviceCache.registry.receiver;
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        // Reset before any of the fields below are written, so values left from an earlier flow
        // are cleared first.
        mSharedInstance.resetData();
        // Root section of the main flow, used only as input to DeviceModelFlowLogic below.
        DiySection diySection = new DiySection(null, FlowStep.Root.name(), "MainFlow");
        ThermostatDevice thermostatDevice = this.device;
        StatVariant statVariant;
        mSharedInstance.mLocation = thermostatDevice != null ? thermostatDevice.category : null;
        mSharedInstance.mDeviceVariant = (thermostatDevice == null || (statVariant = thermostatDevice.getModelVariant()) == null) ? null : statVariant.getVariantType();
        SortableCard sortableCard2 = (SortableCard) this.device;
        DeviceType2 deviceType;
        // The raw device type is copied first. For Evrilix or Storm it is replaced below with the
        // matching DeviceType2 value.
        mSharedInstance.mDeviceType = (sortableCard2 == null || (deviceType = sortableCard2.deviceType) == null) ? null : deviceType.getDeviceTypeValue();
        SetupState setupState = SetupState.INSTANCE;
        ThermostatDevice thermostatDevice2 = this.device;
        setupState.variant = thermostatDevice2 != null ? thermostatDevice2.getModelVariant() : null;
        mSharedInstance.resetWifiFlow = true;
        SortableCard sortableCard3 = (SortableCard) this.device;
        // The card's titleKey is stored as the post-DIY MAC id, or null without a device.
        mSharedInstance.setPostDiyMacId(sortableCard3 != null ? sortableCard3.titleKey : null);
        String evrilixTypeValue = StatType.EVRILIX.getStatTypeValue();
        SortableCard sortableCard4 = (SortableCard) this.device;
        DeviceType2 deviceType2;
        // Evrilix and Storm set both the shared device type and SetupState.statType. Any other
        // type keeps the raw value and leaves statType unchanged.
        if (StringUtils.areEqual(evrilixTypeValue, (sortableCard4 == null || (deviceType2 = sortableCard4.deviceType) == null) ? null : deviceType2.getDeviceTypeValue(), true)) {
            mSharedInstance.mDeviceType = DeviceType2.EVRILIX.getDeviceTypeValue();
            setupState.statType = StatType.EVRILIX;
        } else {
            String stormTypeValue = StatType.STORM.getStatTypeValue();
            SortableCard sortableCard5 = (SortableCard) this.device;
            DeviceType2 deviceType3;
            if (StringUtils.areEqual(stormTypeValue, (sortableCard5 == null || (deviceType3 = sortableCard5.deviceType) == null) ? null : deviceType3.getDeviceTypeValue(), true)) {
                mSharedInstance.mDeviceType = DeviceType2.STORM.getDeviceTypeValue();
                setupState.statType = StatType.STORM;
            } else {
                Logger.forVerbose("do nothing");
            }
        }
        ThermostatDevice thermostatDevice3 = this.device;
        StatVariant statVariant2;
        // DeviceModelFlowLogic picks the first view logic from the root section and the variant
        // type, which is null when there is no device or no variant.
        DiyBaseLogic nextViewLogic = new DeviceModelFlowLogic(diySection, (thermostatDevice3 == null || (statVariant2 = thermostatDevice3.getModelVariant()) == null) ? null : statVariant2.getVariantType()).getNextViewLogic();
        // Both values are written before navigateToFragment runs.
        setupState.flowCompleted = false;
        mSharedInstance.mCurrentViewLogic = nextViewLogic;
        // Only a DiyStepLogic supplies a fragment; any other result is stored as the current
        // logic, but this method navigates nowhere.
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restarts what onCreate stopped, passing 0 to startAfter.
        MegaGetController.startAfter(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, so returning to this activity from another one marks it as
        // DiyActivity again.
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }
}
