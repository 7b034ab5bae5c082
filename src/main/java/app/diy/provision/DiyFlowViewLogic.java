package app.diy.provision;

import app.fragments.UiFragmentFactory;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import registration.RegistrationState;

public final class DiyFlowViewLogic extends DiyFlowLogic
{
    @Override
    public final DiyBaseLogic getNextViewLogic()
    {
        // The first call clears the flow, adds only the registering step and makes it active.
        if (mActiveManager == null)
        {
            mFlowMap.clear();
            mFlowMap.putKeyed(new DiyJasperProvisioningLogic(new DiySection(this,
                            RegistrationState.REGISTERING.name(),
                            RegistrationState.REGISTERING.name())),
                    RegistrationState.REGISTERING.name());
            mActiveManager = mFlowMap.getFirstItem();
        }
        else
        {
            // The active step id must be a RegistrationState name, or valueOf throws. After
            // registering, the next step depends on whether the device is registered to a
            // different location.
            switch (RegistrationState.valueOf(mActiveManager.getDiyFlowModel().mId))
            {
                case REGISTERING:
                    if (DiySetupState.mSharedInstance.isDeviceRegisteredToDiffLocation())
                    {
                        mFlowMap.putKeyed(new DiySetupStep(new DiySection(this, RegistrationState.ALREADY_REGISTERED.name(), RegistrationState.ALREADY_REGISTERED.name())), RegistrationState.ALREADY_REGISTERED.name());
                    }
                    else
                    {
                        mFlowMap.putKeyed(new UiFragmentFactory(28, new DiySection(this,RegistrationState.REGISTERED_SUCCESS.name(),RegistrationState.REGISTERED_SUCCESS.name())), RegistrationState.REGISTERED_SUCCESS.name());
                    }
                    break;

                default:
                    break;
            }
            return super.getNextViewLogic();
        }
        return mActiveManager;
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic()
    {
        // Captured before super changes the active step and flow status.
        DiyBaseLogic prevManager = mActiveManager;
        StepResult status = mFlowStatus;
        DiyBaseLogic newActiveManager = super.getPreviousViewLogic();
        // A step left backward before it completed is removed, so moving forward again re-adds it
        // fresh.
        if (prevManager != null && status != StepResult.Completed)
        {
            mFlowMap.removeKeyed(prevManager, prevManager.getDiyFlowModel().mId);
        }
        return newActiveManager;
    }

    public DiyFlowViewLogic(DiySection section)
    {
        super(section);
    }

}
