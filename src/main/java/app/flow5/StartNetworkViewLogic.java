package app.flow5;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import flowstate.ContractState;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import diy.flow.DiyFlowUiLogic;

/**
 * Diy flow that starts with the stat network step and, for Jasper stats, adds the BLE step.
 *
 */
public final class StartNetworkViewLogic extends DiyFlowLogic {


    /**
     * Returns the next view logic of the flow.
     * This flow adds required logic on the fly when needed.
     *
     * @return the next view logic
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // On the first call the map is cleared and seeded with only the stat network step, which
        // becomes the active step without delegating to the superclass.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new DiyFlowUiLogic(new DiySection(this, ContractState.START_STAT_NETWORK.toString(), ContractState.START_STAT_NETWORK.toString())), ContractState.START_STAT_NETWORK.toString());
            return mActiveManager = mFlowMap.getFirstItem();
        } else if (ContractState.START_STAT_NETWORK.toString().equals(mActiveManager.getDiyFlowModel().mId) && StatType.Jasper == SetupState.INSTANCE.statType){
            // The BLE step is added only when leaving the stat network step with a Jasper stat;
            // otherwise the superclass advances over existing steps.
            mFlowMap.putKeyed(new DiyFlowUiLogic(new DiySection(this, ContractState.STAT_SHOWING_BLE.toString(), ContractState.STAT_SHOWING_BLE.toString())), ContractState.STAT_SHOWING_BLE.toString());
        }
        DiyBaseLogic nextViewLogic = super.getNextViewLogic();
        return nextViewLogic;
    }

    protected StartNetworkViewLogic() {
        super(null);
    }

    /** The same flow as one step of a larger flow, described by that flow's section. */
    public StartNetworkViewLogic(DiySection flowModel) {
        super(flowModel);
    }

}
