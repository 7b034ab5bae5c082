/*
 * Opens the room-selection flow. It builds a root "MainFlow" section and hands it to the
 * RoomFlowLogic from the melnotor package, then stores that logic's first view logic in the shared
 * DiySetupState. If that logic is a DiyStepLogic, its fragment is shown. onResume marks
 * DiyActivity as the current activity type.
 */
package com.honeywell.granite.comfortsolution.diy.storm.selectroom.presentation;

import android.os.Bundle;

import app.model.ActivityType;
import app.model.LocationManager2;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.errors.ErrorException;

import melnotor.RoomFlowLogic;

import logging.Logger2;

public class DIYStormRoomSelectFlowActivity extends DiyBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Failures from the base onCreate are logged and otherwise ignored, so the flow is still
        // built.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logError("DIYStormRoomSelectFlowActivity", "Models got cleared: " + e.getMessage(), e);
        }

        DiySection diySection = new DiySection(null,
                FlowStep.Root.name(), "MainFlow");
        RoomFlowLogic logic = new RoomFlowLogic(diySection);
        DiyBaseLogic viewLogic = logic.getNextViewLogic();
        // The shared instance, not this activity, holds the current view logic.
        DiySetupState.mSharedInstance.mCurrentViewLogic = viewLogic;
        // A logic that is not a DiyStepLogic has no fragment, so nothing is shown.
        if (viewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) viewLogic).getUIFragment());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }

    /**
     * Empty override; launching the dashboard from here has no effect.
     */
    @Override
    public final void launchDashBoard() {

    }
}
