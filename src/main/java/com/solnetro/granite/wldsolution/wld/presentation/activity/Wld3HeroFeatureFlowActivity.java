/*
 * Starts the setup flow for the device held in the registry's receiver field. Its category and
 * serialText are copied into the shared DiySetupState. The flow logic is asked for its first step
 * from the root section, and that step's fragment is shown. Back first steps the flow backwards,
 * and resume marks the DIY activity as current.
 */
package com.solnetro.granite.wldsolution.wld.presentation.activity;

import android.os.Bundle;

import app.model.LocationManager2;
import app.model.ActivityType;

import app.welcome.flow.Wld3HeroFeatureFlowLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import wld.WldDevice;
import wld.DeviceRegistry;

public final class Wld3HeroFeatureFlowActivity extends DiyBaseActivity {
    @Override
    public final void onBackPressed() {
        // Steps the flow back before the default back handling runs.
        navigateToPrevious();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        // receiver must already hold a WldDevice, or both casts below throw.
        Object selectedDevice = DeviceRegistry.instance.receiver;
        mSharedInstance.mLocation = ((WldDevice) selectedDevice).category;
        mSharedInstance.mDeviceID = ((WldDevice) selectedDevice).serialText;
        DiySection diySection = new DiySection(null,FlowStep.Root.name(), "MainFlow");
        DiyBaseLogic currentLogic = new Wld3HeroFeatureFlowLogic(diySection).getNextViewLogic();
        mSharedInstance.mCurrentViewLogic = currentLogic;
        // Only step logic has a fragment to show. Other logic is stored in the shared state, but
        // nothing is navigated to.
        if (currentLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic)currentLogic).getUIFragment());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the location manager sees the DIY activity as current again
        // after returning from another screen.
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }
}
