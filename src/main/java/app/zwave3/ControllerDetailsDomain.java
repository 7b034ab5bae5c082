/*
 * Binds a wizard step section to the controller-details screen. Each UI request returns a new
 * ControllerDetailsFragment, and completing the step clears the presenter's result callback if a
 * presenter has been assigned.
 */
package app.zwave3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.crash.report.DeviceHelper;
import zwave3.ControllerDetailsFragment;

/**
 * This is the Logic for ZWave Controller Capabilities.
 */

public final class ControllerDetailsDomain extends DiyStepLogic
{
    public static final String TAG = "ZWAVE : ".concat(ControllerDetailsDomain.class.getSimpleName());

    public final DeviceHelper status = DeviceHelper.status;

    public ControllerDetailsPresenter presenter;

    public ControllerDetailsDomain(final DiySection section)
    {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment()
    {
        return new ControllerDetailsFragment();
    }

    @Override
    public void onComplete()
    {
        super.onComplete();
        // presenter is a public field that stays null until it is set elsewhere, so the guard
        // keeps step completion from throwing.
        if (null != presenter)
        {
            presenter.reset();
        }
    }
}
