/*
 * Supplies the last step of an airplane-mode setup flow, and its only behavior is giving the setup
 * framework a new AirplaneModeCompleteFragment each time the step's screen is requested.
 */
package app.diy.airplanemode;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.AirplaneModeCompleteFragment;

public final class AirplaneModeCompleteFlow extends DiyStepLogic {
    public AirplaneModeCompleteFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new AirplaneModeCompleteFragment();
    }
}
