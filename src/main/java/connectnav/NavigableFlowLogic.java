package connectnav;

import app.diy.flow.StatReadyFlow;
import app.fragments.UiFragmentFactory;
import app.setup.model.StatFlowStep;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * The SELECT_CONNECT_MODE step of a FlyCatcher setup: the yes/no questions that NoDeviceFoundFragment
 * shows (StatReadyFlow steps) before the app connects to the thermostat. A yes (next) goes on through
 * getNextViewLogic, a no (previous) through getNextStep. Steps are added as the answers come in.
 * <ul>
 * <li>STAT_READY: yes goes to COMPARE_NETWORK, no to COMPLETE_INSTALL_CONFIRM. Where the thermostat
 * has the new registration, the answers are Wi-Fi (COMPARE_NETWORK) and QR code (the QR code path is
 * chosen and the flow goes on to connecting).</li>
 * <li>COMPARE_NETWORK: yes goes on to connecting, no shows CHANGE_WIFI (the Wi-Fi help screen), then
 * goes on to connecting.</li>
 * <li>COMPLETE_INSTALL_CONFIRM: yes goes to COMPARE_NETWORK, no to COMPLETE_INSTALL.</li>
 * <li>COMPLETE_INSTALL: done ends the setup (the thermostat has to be installed first).</li>
 * </ul>
 */
public final class NavigableFlowLogic extends DiyFlowLogic {

    public NavigableFlowLogic(DiySection section) {
        super(section);
    }

    /** The step that follows a yes on the current screen. */
    @Override
    public DiyBaseLogic getNextViewLogic() {
        if (mActiveManager == null) {
            mFlowMap.clear();
            addQuestion(StatFlowStep.STAT_READY);
            return super.getNextViewLogic();
        }
        switch (currentStep()) {
            case STAT_READY:
                if (((StatReadyFlow) mActiveManager).newRegSupported) {
                    DiySetupState.mSharedInstance.setQrCodePathSelected(false);
                }
                addQuestion(StatFlowStep.COMPARE_NETWORK);
                break;
            case COMPLETE_INSTALL_CONFIRM:
                addQuestion(StatFlowStep.COMPARE_NETWORK);
                break;
            case COMPLETE_INSTALL:
                mActiveManager = null;
                return null;
            default:
                break;
        }
        return super.getNextViewLogic();
    }

    /** The step that follows a no on the current screen. */
    public DiyBaseLogic getNextStep() {
        switch (currentStep()) {
            case STAT_READY:
                if (((StatReadyFlow) mActiveManager).newRegSupported) {
                    DiySetupState.mSharedInstance.setQrCodePathSelected(true);
                } else {
                    addQuestion(StatFlowStep.COMPLETE_INSTALL_CONFIRM);
                }
                break;
            case COMPARE_NETWORK: {
                String id = StatFlowStep.CHANGE_WIFI.name();
                mFlowMap.putKeyed(new UiFragmentFactory(19, new DiySection(this, id, id)), id);
                break;
            }
            case COMPLETE_INSTALL_CONFIRM:
                addQuestion(StatFlowStep.COMPLETE_INSTALL);
                break;
            default:
                break;
        }
        return super.getNextViewLogic();
    }

    /** Going back drops the question being left, so answering again adds it afresh. */
    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic leaving = mActiveManager;
        StepResult status = mFlowStatus;
        DiyBaseLogic previous = super.getPreviousViewLogic();
        if (leaving != null && status != StepResult.Completed) {
            mFlowMap.removeKeyed(leaving, leaving.getDiyFlowModel().mId);
        }
        return previous;
    }

    private StatFlowStep currentStep() {
        return StatFlowStep.valueOf(mActiveManager.getDiyFlowModel().mId);
    }

    private void addQuestion(StatFlowStep step) {
        String id = step.name();
        mFlowMap.putKeyed(new StatReadyFlow(new DiySection(this, id, id)), id);
    }
}
