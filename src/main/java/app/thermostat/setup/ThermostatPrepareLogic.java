/*
 * Drives the thermostat preparation flow by adding steps to mFlowMap just before the base class
 * picks the next one. getNextViewLogic must run first: with no active step, it resets the map to
 * PREPARE_THERMOSTAT and makes that the active step. Later calls add DISPLAYING_QR_CODE while
 * PREPARE_THERMOSTAT or CONNECT_APP is active, and prepareNextView adds CONNECT_APP while
 * PREPARE_THERMOSTAT is active. Going back removes the step being left unless its status is
 * Completed.
 */
package app.thermostat.setup;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import app.fragments.UiFragmentFactory;
import support.Preconditions;

public final class ThermostatPrepareLogic extends DiyFlowLogic {
    /**
     * Reads the active step's id without a null check, so getNextViewLogic must have set an active
     * step first.
     */
    public final DiyBaseLogic prepareNextView() {
        if (Preconditions.areEqual("PREPARE_THERMOSTAT", this.mActiveManager.getDiyFlowModel().mId)) {
            this.mFlowMap.putKeyed(new UiFragmentFactory(17, new DiySection(this, "CONNECT_APP", "CONNECT_APP")), "CONNECT_APP");
        }
        DiyBaseLogic nextViewLogic = super.getNextViewLogic();
        Preconditions.checkNotNull(nextViewLogic, "super.getNextViewLogic()");
        return nextViewLogic;
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        if (diyBaseLogic == null) {
            // First call: start the flow at the preparation step.
            this.mFlowMap.clear();
            this.mFlowMap.putKeyed(new ThermostatUiLogic(new DiySection(this, "PREPARE_THERMOSTAT", "PREPARE_THERMOSTAT")), "PREPARE_THERMOSTAT");
            // The map was just cleared and given one entry, so the first item is the
            // PREPARE_THERMOSTAT step; it becomes the active step and is returned without calling
            // the base class.
            DiyBaseLogic firstStep = this.mFlowMap.getFirstItem();
            this.mActiveManager = firstStep;
            Preconditions.checkNotNull(firstStep, "mActiveManager");
            return firstStep;
        }
        if (Preconditions.areEqual("PREPARE_THERMOSTAT", diyBaseLogic.getDiyFlowModel().mId) || Preconditions.areEqual("CONNECT_APP", this.mActiveManager.getDiyFlowModel().mId)) {
            this.mFlowMap.putKeyed(new ThermostatUiLogic(new DiySection(this, "DISPLAYING_QR_CODE", "DISPLAYING_QR_CODE")), "DISPLAYING_QR_CODE");
        }
        DiyBaseLogic nextViewLogic = super.getNextViewLogic();
        Preconditions.checkNotNull(nextViewLogic, "super.getNextViewLogic()");
        return nextViewLogic;
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and the status are read before the base call, so the removal below
        // always uses the step being left.
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        StepResult stepResult = this.mFlowStatus;
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        // A step left before it completes is removed from mFlowMap under its own id.
        if (stepResult != StepResult.Completed) {
            this.mFlowMap.removeKeyed(diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    public ThermostatPrepareLogic(DiySection section) {
        super(section);
    }
}
