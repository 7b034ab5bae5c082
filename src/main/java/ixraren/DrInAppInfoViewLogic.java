package ixraren;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.jalvatix.devices.DrInAppInfoFragment;

/**
 * The step of the demand-response sign-up that shows the utility account or zip code info page.
 */
public class DrInAppInfoViewLogic extends DiyStepLogic {

    public DrInAppInfoViewLogic(DiySection flowModel) {
        super(flowModel);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DrInAppInfoFragment();
    }
}
