/*
 * Activity that opens the DIY setup flow at the pending alarm-signal-test step. After base setup,
 * it builds a section for that step and asks AlarmSignalFlowLogic for the first view logic. It
 * stores that logic as the shared current logic and shows its fragment.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.diy.onboarding.AlarmSignalFlowLogic;

import app.errors.ErrorException;

import diy.uuids.SetupStep;

import logging.Logger2;

public class AlarmSignalTestActivity extends DiyBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logException(e);
            // Base setup failed, so the flow is not started.
            return;
        }

        DiySection diySection = new DiySection(null,
                SetupStep.PENDING_ALARM_SIGNAL_TEST.name(),
                SetupStep.PENDING_ALARM_SIGNAL_TEST.name());

        DiyBaseLogic nextViewLogic = new AlarmSignalFlowLogic(diySection).getNextViewLogic();
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;

        // Assumes the first logic is a DiyStepLogic; any other type makes this cast throw
        // ClassCastException.
        navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
    }
}
