/*
 * DIY step whose UI is a RegisteredInstructionsFragment; each getUIFragment call builds a new one,
 * and the protected constructor passes the section to DiyStepLogic.
 */
package app.diy.provision;

import app.briletor.RegisteredInstructionsFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class DiySetupStep extends DiyStepLogic
{
    @Override
    public final DiyStepFragment getUIFragment()
    {
        return new RegisteredInstructionsFragment();
    }

    protected DiySetupStep(DiySection section)
    {
        super(section);
    }
}
