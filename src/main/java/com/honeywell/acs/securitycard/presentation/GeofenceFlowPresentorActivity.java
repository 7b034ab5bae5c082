/*
 * Activity that opens the onboarding DIY flow at its INTRO step with the navigation view hidden.
 * It builds the first view logic through DiyFlowNavigator and marks the session card type as
 * Security. It then stores the logic as the shared current logic and shows its fragment only when
 * that logic is a step logic.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.errors.ErrorException;

import app.modes.OnboardingStep;

import app.diy.flow6.DiyFlowNavigator;

import session.AppSession;

import logging.Logger2;

public class GeofenceFlowPresentorActivity extends DiyBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logException(e);
            // On base setup failure, nothing below runs and the flow is not started.
            return;
        }

        hideNavigationView();
        DiySection diySection = new DiySection(null,
                OnboardingStep.INTRO.name(),
                OnboardingStep.INTRO.name());

        DiyFlowNavigator viewLogic = new DiyFlowNavigator(diySection);
        DiyBaseLogic nextViewLogic = viewLogic.getNextViewLogic();

        // Set after getNextViewLogic has already run, so building the first logic happens before
        // the card type becomes Security.
        AppSession.instance.cardType = CardType.Security;

        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;

        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }
}
