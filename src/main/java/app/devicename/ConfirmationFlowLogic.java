/*
 * Builds a two-step flow map keyed by FlowState names. The first call to getNextViewLogic seeds
 * the map with a CONFIRMATION step and makes it active. Later calls, when CONFIRMATION is active
 * and confirmationPending is set, add a SETUP step once and then let the base class advance.
 * getPreviousViewLogic steps back and, unless the flow status is Completed, removes the step that
 * was active. A later forward move can then add that step again. The id stored in each step's
 * section is what maps the active step back to a FlowState.
 */
package app.devicename;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import logging.Logger2;
import support.Preconditions;

/**
 * Flow Logic to define
 * the steps
 * <ul>
 * <li>CONFIRMATION</li>
 * <li>SETUP</li>
 * </ul>
 */
public final class ConfirmationFlowLogic extends DiyFlowLogic {
    /**
     * Set to request the SETUP step. The first advance from CONFIRMATION resets it to false, so a
     * second advance without setting it again adds no duplicate step.
     */
    public boolean confirmationPending;
    public final String tag = getClass().getName();
    
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic logic;
        DiyBaseLogic mActiveManager = this.mActiveManager;
        // A null active manager marks the flow's first entry. The map is cleared so steps from an
        // earlier run are dropped, and CONFIRMATION becomes the only item and so the first.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new WiringSetupFlow(
                    101,
                    new DiySection(this, FlowState.CONFIRMATION.toString(),
                            FlowState.CONFIRMATION.toString())),
                    FlowState.CONFIRMATION.toString());
            logic = mFlowMap.getFirstItem();
            this.mActiveManager = logic;
            Preconditions.checkNotNullValue(logic, "mActiveManager");
        } else {
            // The section id was built from FlowState.toString(), so valueOf turns it back into
            // the enum. An id that is not a FlowState name makes valueOf throw
            // IllegalArgumentException.
            String mId = mActiveManager.getDiyFlowModel().mId;
            Preconditions.checkNotNullValue(mId, "mActiveManager.cynoTraModel.mId");
            FlowState state = FlowState.valueOf(mId);
            switch (state) {
                case CONFIRMATION:
                    if (confirmationPending) {
                        confirmationPending = false;
                        mFlowMap.putKeyed(new WiringSetupFlow(102,
                                new DiySection(this, FlowState.SETUP.toString(),
                                        FlowState.SETUP.toString())),
                                FlowState.SETUP.toString());
                    }
                    break;
                default:
                    Logger2.debug(tag, "Do nothing");
                    break;
            }
            // The SETUP step has to be in the map before this call so the base class can find it
            // as the item after CONFIRMATION.
            logic = super.getNextViewLogic();
            Preconditions.checkNotNullValue(logic, "super.getNextViewLogic()");
        }
        return logic;
    }
    
    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic activeLogic = mActiveManager;
        StepResult flowStatus = mFlowStatus;
        // The active step and status are captured before the base call. The removal below then
        // targets the step that was active when the user went back, whatever the base call leaves
        // in those fields.
        DiyBaseLogic previousLogic = super.getPreviousViewLogic();
        // Unless the flow finished, the step being left is dropped from the map. Going forward
        // again rebuilds the path through getNextViewLogic; for SETUP that happens only if
        // confirmationPending is set again.
        if (flowStatus != StepResult.Completed) {
            mFlowMap.removeKeyed(
                    activeLogic, activeLogic.getDiyFlowModel().mId);
        }
        return previousLogic;
    }
    
    public ConfirmationFlowLogic(DiySection stepModel) {
        super(stepModel);
    }
}
