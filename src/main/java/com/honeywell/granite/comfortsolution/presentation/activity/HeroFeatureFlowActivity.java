/*
 * Starts the configure flow for the device held in DeviceRegistry, or finishes at once when there
 * is no device or it has no category. It copies the location, id, type and a Titan-support flag
 * into DiySetupState. It sets SetupState's stat type from the device type's name and picks a
 * variant. Only then does it ask ConfigureFlowLogic for its first view logic and show that step's
 * fragment.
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

import app.dispatch2.BaseReceiverHolder;

import app.card.SortableCard;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import devicecache.DeviceRegistry;
import app.diy.flow3.ConfigureFlowLogic;
import thermostat.ThermostatDevice;
import app.model.DeviceType2;

public class HeroFeatureFlowActivity extends DiyBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseReceiverHolder instance = DeviceRegistry.instance;
        // The receiver is read as a SortableCard and then cast to ThermostatDevice below, so a
        // receiver of any other card type throws ClassCastException.
        final SortableCard receiver = (SortableCard) instance.receiver;
        if(receiver != null && ((ThermostatDevice) receiver).category!=null) {
            final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
            mSharedInstance.mLocation = ((ThermostatDevice) receiver).category;
            mSharedInstance.mDeviceID = ((ThermostatDevice) receiver).getDeviceId();
            mSharedInstance.mDeviceType = ((ThermostatDevice) instance.receiver).deviceType.getDeviceTypeValue();
            mSharedInstance.setTitanDevice(DeviceType2.isTitanSupportedDevice(((ThermostatDevice) instance.receiver).deviceType));
            final SetupState setupState = SetupState.INSTANCE;
            // valueOf needs a StatType constant with exactly the device type's enum name,
            // otherwise it throws IllegalArgumentException. For example, a device type named STORM
            // maps to StatType.STORM.
            setupState.statType = StatType.valueOf(((ThermostatDevice) instance.receiver).deviceType.name());
            // Jasper and FlyCatcher get a fixed variant, STORM and EVRILIX take the device's own
            // model variant, and any other type keeps the variant it had.
            if (StatType.Jasper == setupState.statType) {
                setupState.variant = StatVariant.Jasper_T6_Wired;
            } else if (StatType.FlyCatcher == setupState.statType) {
                setupState.variant = StatVariant.FlyCatcher_NA;
            } else if (StatType.STORM == setupState.statType || StatType.EVRILIX == setupState.statType) {
                setupState.variant = ((ThermostatDevice) instance.receiver).getModelVariant();
            }

            DiySection diySection = new DiySection(null,
                    FlowStep.Root.name(), "MainFlow");
            // The flow is created after the shared state and SetupState are filled.
            ConfigureFlowLogic logic = new ConfigureFlowLogic(diySection);
            DiyBaseLogic viewLogic = logic.getNextViewLogic();
            mSharedInstance.mCurrentViewLogic = viewLogic;
            if (viewLogic instanceof DiyStepLogic) {
                navigateToFragment(((DiyStepLogic) viewLogic).getUIFragment());
            }
        }else{
            // With no device or no category, the activity closes without starting a flow.
            finish();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Marks DiyActivity as the current activity type on every resume.
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }
}
