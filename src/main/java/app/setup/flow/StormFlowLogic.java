/*
 * Builds the Storm pairing flow one step at a time, adding each next step's logic to the keyed
 * flow map just before the base class moves forward. The first call resets the map and starts at
 * BLE discovery; pairing is added after discovery only when SetupState reports ready, and PIN
 * authentication is added after pairing. Going back removes the step being left unless it had
 * completed, so moving forward again builds a fresh instance.
 */
package app.setup.flow;

import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import pairing.PairingStep;

public final class StormFlowLogic extends DiyFlowLogic {

    @Override
    public DiyBaseLogic getNextViewLogic() {
        // With no active step the map is cleared, so an earlier run leaves no steps behind.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new StormDiscoveryLogic(new DiySection(this, PairingStep.BLE_DISCOVERY.name(), PairingStep.BLE_DISCOVERY.name())), PairingStep.BLE_DISCOVERY.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        // valueOf throws IllegalArgumentException if the active section id is not a PairingStep
        // name.
        PairingStep state = PairingStep.valueOf(mActiveManager.getDiyFlowModel().mId);
        switch (state) {
            case BLE_DISCOVERY:
                if (SetupState.INSTANCE.ready) {
                    mFlowMap.putKeyed(new StormPairingLogic(new DiySection(this, PairingStep.BLE_PAIRING.name(), PairingStep.BLE_PAIRING.name())), PairingStep.BLE_PAIRING.name());
                }
                break;
            case BLE_PAIRING:
                mFlowMap.putKeyed(new StormPinAuthLogic(new DiySection(this, PairingStep.INITIATE_CONFIGURATION.name(), PairingStep.INITIATE_CONFIGURATION.name())), PairingStep.INITIATE_CONFIGURATION.name());
                break;
        }
        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic activeLogic = mActiveManager;
        StepResult stepResult = mFlowStatus;
        // The active step and the status are read before the base call, which may change both.
        DiyBaseLogic preViewLogic = super.getPreviousViewLogic();
        if (activeLogic != null && stepResult != StepResult.Completed) {
            // A step left before it completed is dropped from the map; a completed step stays.
            mFlowMap.removeKeyed(activeLogic, activeLogic.getDiyFlowModel().mId);
        }
        return preViewLogic;
    }

    public StormFlowLogic(DiySection section) {
        super(section);
    }
}
