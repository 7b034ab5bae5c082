/*
 * Opens the camera setup flow at the screen that follows the intro step, with navigation hidden,
 * and records that step in the shared setup state.
 */
package com.honeywell.granite.videosolution.presentation;

import android.os.Bundle;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;

import app.errors.ErrorException;

import app.modes.OnboardingStep;

import app.onboarding2.OnboardingFlowLogic;

import session.AppSession;

import logging.Logger;

public class DiyGeofenceFlowPresentorActivity extends DiyBaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // If the base setup throws, the error is logged and nothing below runs, so no screen is
        // shown.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException error) {
            Logger.logException(error);
            return;
        }
        hideNavigationView();
        // Builds the flow logic at index 0 with a section whose two name arguments are both INTRO,
        // then takes its next logic, so the first screen shown is the one after INTRO.
        final DiyBaseLogic startLogic = new OnboardingFlowLogic(0, new DiySection(null, OnboardingStep.INTRO.name(), OnboardingStep.INTRO.name())).getNextViewLogic();
        AppSession.instance.cardType = CardType.Camera;
        // The start logic is stored in the shared setup state before navigation, so that state
        // already points at the step being shown.
        DiySetupState.mSharedInstance.mCurrentViewLogic = startLogic;
        // Only a step logic supplies a fragment; any other logic leaves the activity without a
        // displayed screen.
        if(startLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) startLogic).getUIFragment());
        }
    }
}
