/*
 * Runs a hero feature setup flow for one device inside the DIY framework. After the base setup,
 * onCreate takes the DEVICE_ID extra and builds a HeroFeatureFlowLogic rooted at the Root step of
 * "MainFlow" with that id. It stores the first view logic in the shared DiySetupState and shows
 * that step's fragment. onResume marks LocationManager2's current activity as the DIY activity.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.activity;

import android.os.BaseBundle;
import android.os.Bundle;

import app.model.ActivityType;
import app.model.LocationManager2;
import app.lanvavan.HeroFeatureFlowLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

public final class HeroFeatureFlowActivity extends DiyBaseActivity {
    public String deviceId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle extras = getIntent().getExtras();
        String string = null;
        if (extras != null) {
            string = extras.getString("DEVICE_ID");
        }
        // Without DEVICE_ID, deviceId keeps its earlier value, which is null on a fresh instance.
        // HeroFeatureFlowLogic receives it unchanged.
        if (string != null) {
            this.deviceId = string;
        }
        DiyBaseLogic nextViewLogic = new HeroFeatureFlowLogic(new DiySection(null, FlowStep.Root.name(), "MainFlow"), deviceId).getNextViewLogic();
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
        // Only a DiyStepLogic supplies a fragment; for any other logic type the shared state is
        // updated, but no screen is shown.
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }
}
