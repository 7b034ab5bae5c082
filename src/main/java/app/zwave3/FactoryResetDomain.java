/*
 * Binds a wizard step section to the factory-reset screen. Each UI request returns a new
 * ZWaveUtilityFragment, and completing the step clears the presenter's result callback if a
 * presenter has been assigned.
 */
package app.zwave3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.crash.report.DeviceHelper;
import zwave3.ZWaveUtilityFragment;

/**
 * This is the Logic for ZWave Factory Reset.
 */
public final class FactoryResetDomain extends DiyStepLogic
{
    public static final String TAG = "ZWAVE : ".concat(FactoryResetDomain.class.getSimpleName());

    public final DeviceHelper status = DeviceHelper.status;

    public FactoryResetPresenter presenter;

    public FactoryResetDomain(final DiySection section)
    {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment()
    {
        return new ZWaveUtilityFragment();
    }

    @Override
    public void onComplete()
    {
        super.onComplete();
        // presenter is a public field left null until it is set elsewhere, hence the guard.
        if (null != presenter)
        {
            presenter.reset();
        }
    }
}
