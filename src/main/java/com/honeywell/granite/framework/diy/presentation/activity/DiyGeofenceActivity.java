/*
 * Starts the intro onboarding flow on the base setup screen. After the base UI is built, it
 * creates an OnboardingViewLogic for an intro section and takes that logic's next view logic. That
 * logic becomes the shared current logic, and its fragment is shown when it is a step.
 */
package com.honeywell.granite.framework.diy.presentation.activity;

import android.os.Bundle;

import app.onboarding4.OnboardingFlowType;
import app.diy.flow8.OnboardingViewLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public class DiyGeofenceActivity extends DiyBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro flow type's name fills both string arguments of the section.
        DiySection section = new DiySection(null, OnboardingFlowType.INTRO_FLOW_TYPE.name(), OnboardingFlowType.INTRO_FLOW_TYPE.name());

        OnboardingViewLogic introTemperatureUnitLogic = new OnboardingViewLogic(section);
        DiyBaseLogic temperatureViewLogic = introTemperatureUnitLogic.getNextViewLogic();

        // Set before navigating, since navigateToFragment does nothing while the current logic is
        // null.
        DiySetupState.mSharedInstance.mCurrentViewLogic = temperatureViewLogic;


        // navigate to intro start screen
        if (temperatureViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) temperatureViewLogic).getUIFragment());
        }
    }
}
