/*
 * DIY step logic for a flow section that shows the storm device selection screen; each call to
 * getUIFragment builds a new fragment instead of reusing one.
 */
package app.flow3;

import app.storm.StormDeviceSelectionFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.ArrayList;

public final class FragmentFlowLogic extends DiyStepLogic
{
    public final ArrayList items = new ArrayList<>();

    public FragmentFlowLogic(DiySection diySection)
    {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment()
    {
        return new StormDeviceSelectionFragment();
    }
}
