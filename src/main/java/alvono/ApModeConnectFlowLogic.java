/*
 * Builds the steps for connecting through the device's access point, one at a time. The first
 * forward call clears the flow map, seeds it with a discovery step keyed AP_MODE_DISCOVERY and
 * makes that step active. Each later call reads the active step's id as a ProvisioningStep and
 * adds only the step that follows it: VALVE_PAIRING after discovery, and INITIATE_CONFIGURATION
 * with variant 0 after pairing. The base class then advances. Going back removes the step that was
 * active unless the flow had completed.
 */
package alvono;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import app.valve.ValveDevice;
import logging.Logger2;
import app.provisioning3.ProvisioningStep;
import app.flow4.StepFragmentFactory;

public final class ApModeConnectFlowLogic extends DiyFlowLogic {
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        if (diyBaseLogic == null) {
            mFlowMap.clear();
            Logger2.info("DiyAlvoNoDeviceFlowLogic", "get AP mode Discovery View Logic");
            mFlowMap.putKeyed(new ValveDevice(new DiySection(this, "AP_MODE_DISCOVERY", "AP_MODE_DISCOVERY")), "AP_MODE_DISCOVERY");
            // Returns without the base call; assigning mActiveManager here is what sends every
            // later call into the else branch.
            return this.mActiveManager = mFlowMap.getFirstItem();
        } else {
            String mId = diyBaseLogic.getDiyFlowModel().mId;
            // Enum.valueOf throws IllegalArgumentException for an id that is not a
            // ProvisioningStep name, so each section id added in this flow must match a constant.
            ProvisioningStep newState = ProvisioningStep.valueOf(mId);
            if (newState == ProvisioningStep.AP_MODE_DISCOVERY) {
                Logger2.info("DiyAlvoNoDeviceFlowLogic", "get Pairing Configuration View Logic");
                mFlowMap.putKeyed(new StepFragmentFactory(27, new DiySection(this, "VALVE_PAIRING", "VALVE_PAIRING")), "VALVE_PAIRING");
            } else if (newState == ProvisioningStep.VALVE_PAIRING) {
                Logger2.info("DiyAlvoNoDeviceFlowLogic", "get Initiate Configuration View Logic");
                mFlowMap.putKeyed(new InitiateConfigViewLogic(0, new DiySection(this, "INITIATE_CONFIGURATION", "INITIATE_CONFIGURATION")), "INITIATE_CONFIGURATION");
            } else {
                Logger2.debug("DiyAlvoNoDeviceFlowLogic", "do nothing");
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic stateTransistion = this.mActiveManager;
        StepResult result = this.mFlowStatus;
        // The active step and status are read before the base call, so the removal below uses
        // their values from before that call.
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        if (stateTransistion != null && result != StepResult.Completed) {
            // Drops the step that was left, keyed by its own section id; a later forward call
            // builds a new instance instead.
            mFlowMap.removeKeyed(stateTransistion, stateTransistion.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    protected ApModeConnectFlowLogic(DiySection diySection) {
        super(diySection);
    }
}
