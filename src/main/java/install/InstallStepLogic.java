package install;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.prepare.DevicePrepareFragment;

/**
 * The install steps of the WLD3 setup flow: variant 1 asks to remove the battery tab, any other variant to push the
 * device's button (the screens of DevicePrepareFragment).
 */
public final class InstallStepLogic extends DiyStepLogic {

    public final int variant;

    public InstallStepLogic(int variant, DiySection section) {
        super(section);
        this.variant = variant;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DevicePrepareFragment(variant);
    }
}
