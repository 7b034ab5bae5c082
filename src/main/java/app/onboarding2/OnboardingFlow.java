/*
 * One step of the geofence setup flow. Its variant picks the fragment it shows: 0 for
 * CameraGeofenceFragment, 1 for MapGeofenceFragment, 2 for GeofenceModeFragment, and any other
 * value for GeofenceSummaryFragment. The constructor stores the section as the flow model for each
 * listed variant. Variant 2 also copies the section title into the shared GeofenceRuleHolder as
 * the rule id, so simply constructing a mode step changes global state.
 */
package app.onboarding2;

import android.os.Bundle;

import app.geofence3.GeofenceRuleHolder;
import app.geofence4.CameraGeofenceFragment;
import app.geofence4.GeofenceModeFragment;
import app.geofence4.GeofenceSummaryFragment;
import app.geofence4.MapGeofenceFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class OnboardingFlow extends DiyStepLogic {
    /**
     * Fixed at construction; both getUIFragment overloads switch on it.
     */
    public final int variant;

    public OnboardingFlow(int variant, DiySection diyFlowModel) {
        super(diyFlowModel);
        this.variant = variant;
        switch (variant){
            case 0:
                mFlowModel = diyFlowModel;
                break;
            case 1:
                mFlowModel = diyFlowModel;
                break;
            case 2:
                mFlowModel = diyFlowModel;
                // The last variant 2 step constructed sets ruleId. For example,
                // OnboardingFlowLogic builds AWAY and then HOME, which leaves ruleId at "HOME",
                // the HOME section's title.
                GeofenceRuleHolder.getInstance().ruleId = mFlowModel.mTitle;
                break;
            case 3:
                mFlowModel = diyFlowModel;
                break;
        }
    }


    @Override
    public DiyStepFragment getUIFragment(final Bundle savedInstanceState) {
        switch (variant){
            case 0:
                return new CameraGeofenceFragment();
            case 1:
                return new MapGeofenceFragment();
            case 2:
                return new GeofenceModeFragment();
            // Variant 3 and any unlisted value end up here.
            default:
                return new GeofenceSummaryFragment();
        }
    }
    @Override
    public DiyStepFragment getUIFragment() {
        switch (variant){
            case 0:
                return new CameraGeofenceFragment();
            case 1:
                return new MapGeofenceFragment();
            case 2:
                return new GeofenceModeFragment();
            default:
                return new GeofenceSummaryFragment();
        }
    }

}
