/*
 * Starts a sensor install setup flow inside the DIY framework. onCreate stops MegaGetController,
 * reads the Device_Type extra and runs the base setup. It then asks a SensorInstallFlowLogic
 * rooted at the Root step of "MainFlow" for its first view, stores that logic and the device type
 * in the shared DiySetupState, and shows that view's fragment. onDestroy restarts
 * MegaGetController, so the stop and the restart bracket the activity's life.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.activity;

import android.os.BaseBundle;
import android.os.Bundle;

import app.errors.ErrorException;
import app.zallator.MegaGetController;
import app.model.ActivityType;
import app.model.LocationManager2;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import device.setup.flow.SensorInstallFlowLogic;

import logging.Logger2;

public final class CaspianNordeNiaActivity extends DiyBaseActivity {
    public String deviceType;

    @Override
    public final void onModelCleared() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MegaGetController.stop();
        BaseBundle extras = getIntent().getExtras();
        String str = null;
        if (extras != null) {
            str = extras.getString("Device_Type");
        }
        // Null when the intent has no extras or no Device_Type key; that null is still written to
        // DiySetupState below.
        deviceType = str;
        if (extras != null) {
            extras.getString("Card_Type");
        }
        try {
            super.onCreate(bundle);
        } catch (ErrorException exception) {
            // An ErrorException from the base setup is only logged; the flow below still starts.
            Logger2.logErrorWithThrowable(CaspianNordeNiaActivity.class.getSimpleName(), "Models got cleared: " + exception.getMessage(), exception);
        }
        DiyBaseLogic nextViewLogic = new SensorInstallFlowLogic(new DiySection(null, FlowStep.Root.name(), "MainFlow")).getNextViewLogic();
        DiySetupState store = DiySetupState.mSharedInstance;
        store.mDeviceType = deviceType;
        store.mCurrentViewLogic = nextViewLogic;
        // Only step logic supplies a fragment; any other logic is stored in the shared state, but
        // no screen is shown.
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

    @Override
    public final void launchDashBoard() {
    }
}
