/*
 * Starts a setup flow for the sensor named by the launching intent. It reads the sensor id and
 * builds a root "MainFlow" section. RoomFlowLogic is asked for its first view logic, and that
 * logic and the id are stored in the shared DiySetupState. When the logic is a DiyStepLogic, its
 * fragment is shown. onResume records DiyActivity as the current activity type in
 * LocationManager2.
 */
package com.honeywell.granite.comfortsolution.diy.storm.movesensor.presentation;

import android.content.Intent;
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

import app.room.flow.RoomFlowLogic;

import logging.Logger2;

public class MoveFenraLixActivity extends DiyBaseActivity {

    /**
     * Holds -1 when the intent carries no EXTRA_SENSOR_ID.
     */
    public int sensorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // An ErrorException from the base onCreate is only logged, and the flow setup below still
        // runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logError("MoveFenraLixActivity", "Models got cleared: " + e.getMessage(), e);
        }

        Intent data = getIntent();
        sensorId = data.getIntExtra("EXTRA_SENSOR_ID", -1);

        DiySection diySection = new DiySection(null,
                FlowStep.Root.name(), "MainFlow");
        RoomFlowLogic logic = new RoomFlowLogic(diySection);
        DiyBaseLogic viewLogic = logic.getNextViewLogic();
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        // Both the view logic and the sensor id go on the process-wide shared instance rather than
        // on this activity.
        mSharedInstance.mCurrentViewLogic = viewLogic;
        mSharedInstance.setSensorId(sensorId);
        // Only a DiyStepLogic supplies a fragment; any other logic leaves the activity without
        // navigating anywhere.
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
     * Empty override, so asking this activity to launch the dashboard does nothing.
     */
    @Override
    public final void launchDashBoard() {

    }


}
