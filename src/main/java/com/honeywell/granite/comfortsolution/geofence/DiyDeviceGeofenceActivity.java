/*
 * Starts the onboarding intro flow. It builds a section named after INTRO_FLOW_TYPE and asks
 * OnboardingFlowLogic for its first view logic. That logic is stored in the shared DiySetupState
 * and, when it is a DiyStepLogic, its fragment is shown. Both buttons are then disabled.
 */
package com.honeywell.granite.comfortsolution.geofence;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.flowlogic.OnboardingFlowLogic;
import app.onboarding4.OnboardingFlowType;

public class DiyDeviceGeofenceActivity extends DiyBaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This base onCreate call is not wrapped, so an ErrorException from it is not caught here.
        super.onCreate(savedInstanceState);

        // The section's second and third arguments both use the INTRO_FLOW_TYPE name.
        DiySection diySection = new DiySection(null, OnboardingFlowType.INTRO_FLOW_TYPE.name(),
                OnboardingFlowType.INTRO_FLOW_TYPE.name());
        OnboardingFlowLogic logic = new OnboardingFlowLogic(diySection);
        DiyBaseLogic viewLogic = logic.getNextViewLogic();
        DiySetupState.mSharedInstance.mCurrentViewLogic = viewLogic;
        if (viewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) viewLogic).getUIFragment());
        }

        // Called after the first fragment is requested, with both flags false.
        enableButtons(false, false);
    }
}
