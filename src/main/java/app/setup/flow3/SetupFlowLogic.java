/*
 * Drives a setup flow by filling the flow map inherited from DiyFlowLogic. The first call to
 * getNextViewLogic rebuilds the map with only an INTRO step and returns it directly. Later calls
 * first check for a one-time facial skip, which rewinds to the first step. Otherwise, while INTRO
 * is active, they may append a SETUP_COMPLETE step before handing the choice of the next step to
 * the superclass. getPreviousViewLogic steps back and drops the step being left unless the flow
 * status was Completed.
 */
package app.setup.flow3;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.fragments.UiFragmentFactory;
import app.setup.steps.IntroChoice;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

import device.switchmap.BleSensorSession;

import security.api.SkipType;

public final class SetupFlowLogic extends DiyFlowLogic {

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new SetupFragmentFlow(new DiySection(this, IntroChoice.INTRO.name(),
                    IntroChoice.INTRO.name())), IntroChoice.INTRO.name());
            // The INTRO step is returned without calling the superclass.
            return mActiveManager = mFlowMap.getFirstItem();
        } else {
            BleSensorSession bleSensorSession = BleSensorSession.instance;
            // The skip check runs before the active step's id is read, so a pending skip always
            // rewinds first.
            if (bleSensorSession.skipType == SkipType.FACIAL_SKIP) {
                mActiveManager = mFlowMap.getFirstItem();
                // Clearing the skip type makes the rewind happen only once per request.
                bleSensorSession.skipType = SkipType.NA;
                return super.getNextViewLogic();
            }

            IntroChoice introChoice =
                    IntroChoice.valueOf(this.mActiveManager.getDiyFlowModel().mId);
            switch (introChoice) {
                case INTRO:
                    DiySetupState sharedState = DiySetupState.mSharedInstance;
                    String deviceId = sharedState.mDeviceID;

                    // Without a shared device id, fall back to the registry's selected device.
                    DeviceStateManager deviceState = (deviceId == null) ?
                            (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
                                    ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId) :
                            (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

                    // SETUP_COMPLETE, built by UiFragmentFactory with 4, is added only while the
                    // device's flag is unset.
                    if (!deviceState.isFlagSet()) {
                        mFlowMap.putKeyed(
                                new UiFragmentFactory(4,
                                        new DiySection(this, IntroChoice.SETUP_COMPLETE.name(),
                                                IntroChoice.SETUP_COMPLETE.name())),
                                IntroChoice.SETUP_COMPLETE.name());
                    }
                    break;
                default:
                    break;
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic currentManager = this.mActiveManager;
        StepResult result = this.mFlowStatus;
        // The active step and status are saved before this call, so removal acts on the step that
        // was active on entry.
        DiyBaseLogic prevFlowLogic = super.getPreviousViewLogic();
        // A Completed step stays in the map; any other step is removed under its own id.
        if (result != StepResult.Completed) {
            mFlowMap.removeKeyed(currentManager,
                    currentManager.getDiyFlowModel().mId);
        }

        return prevFlowLogic;
    }

    /**
     * The step of the flow that its section names.
     */
    public SetupFlowLogic(DiySection section) {
        super(section);
    }

}
