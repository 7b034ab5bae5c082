/*
 * Receives the results of step activities launched by DiyBaseActivity and turns them into flow
 * moves on that activity. A result intent flagged CynoTraStatusCompleted ends the flow. Otherwise
 * the step logic held in DiySetupState.mSharedInstance decides the move: the result must echo that
 * step's request code under DiyBaseActivity.EXTRA_REQUEST_CODE, together with RESULT_OK, to go
 * forward. A cancel, or a result with no data, goes back a step.
 */
package com.honeywell.granite.framework.diy.presentation.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;
import android.app.Activity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Activity whose navigation methods this handler drives; set once in the constructor.
     */
    final DiyBaseActivity activity;

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent intent_EXTRA_FROM_DIY = result.getData();
        // CynoTraStatusCompleted set to true ends the whole flow, whatever the result code.
        if (intent_EXTRA_FROM_DIY != null && intent_EXTRA_FROM_DIY.getBooleanExtra("CynoTraStatusCompleted", false)) {
            activity.launchDashBoard();
            activity.finishDIY();
            Logger2.info("onActivityResult finishDIY");
            return;
        }
        DiySetupState sharedState  = DiySetupState.mSharedInstance;
        // finishDIY clears the current logic, so results that arrive after the flow has ended are
        // dropped here.
        if (sharedState.mCurrentViewLogic == null) {
            Logger2.info("onActivityResult mCurrentViewLogic - > null");
            return;
        }

        Intent intent = result.getData();
        if (intent != null) {
            // The launched activity must copy the request code into its result intent; a missing
            // extra reads as 0.
            int EXTRA_FROM_DIY2 = intent.getIntExtra(DiyBaseActivity.EXTRA_REQUEST_CODE, 0);
            // A returned request code of 1000 is ignored entirely, with no navigation either way.
            if (EXTRA_FROM_DIY2 != 1000) {
                // The cast relies on the current logic being the DiyStepLogic that navigateToNext
                // or navigateToPrevious made current just before launching.
                int mRequestCodeForActivityResult = ((DiyStepLogic) sharedState.mCurrentViewLogic).getRequestCodeForActivityResult();
                int resultCode = result.getResultCode();
                if (EXTRA_FROM_DIY2 == mRequestCodeForActivityResult && resultCode == Activity.RESULT_OK) {
                    Logger2.info("onActivityResult navigateToNext - > RESULT_OK");
                    activity.navigateToNext();
                } else if (resultCode == 0) {
                    Logger2.info("onActivityResult navigateToPrevious == RESULT_CANCELED");
                    activity.navigateToPrevious();
                }
            }
        } else {
            Logger2.warn("onActivityResult navigateToPrevious; data is null");
            activity.navigateToPrevious();
        }
    }

    public ActivityResultHandler(DiyBaseActivity diyBaseActivity) {
        this.activity = diyBaseActivity;
    }
}
