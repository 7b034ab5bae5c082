/*
 * Builds a setup flow one step at a time: each getNextViewLogic call queues only the step that
 * follows the active one in the shared flow map, keyed by state name, then lets the base class
 * advance. The first call, made with no active step, clears the map and returns the wall-mounted
 * step directly. From the temperature step, contractor mode branches to an invitation screen
 * instead of the network steps. getPreviousViewLogic drops an incomplete step on the way back, and
 * logTemperatureDisplay jumps from the temperature step straight to the last network step while
 * recording a stat.
 */
package cynotra;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiyItem;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import app.analytics6.TaggedEvent;
import app.ixvatec.InstallEventsStepStats;
import app.ixvatec.InstallStatKey;
import app.ixvatec.InstallStatValue;
import app.fragments.UiFragmentFactory;

import flowstate.ContractState;
import logging.Logger2;

public final class StatFlowLogic extends DiyFlowLogic {

    public StatFlowLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // A null active step marks a fresh flow, so the map is emptied and the flow restarts with
        // only the first step queued.
        if (mActiveManager == null) {

            mFlowMap.clear();
            Logger2.log("[DIYREG-Install]", "<<<<<<<<<<<<   Start of [DIYREG-Install] >>>>>>>>>>>>");
            InstallEventsStepStats.getInstance().markTimestamp();
            ContractState nextState0 = ContractState.STAT_ON_WALL;
            mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextState0.toString(), nextState0.toString())), nextState0.toString());
            // The first step is returned as is, without calling the base advance.
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        DiyItem flowModel = mActiveManager.getDiyFlowModel();

        // States with no case here, such as START_STAT_NETWORK_3 and the contractor invitation,
        // queue nothing before the base advance.
        switch (ContractState.getValue(flowModel.mId)) {
            case STAT_ON_WALL:
                ContractState nextState = ContractState.STAT_SHOWING_TEMP;
                mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextState.toString(), nextState.toString())), nextState.toString());
                break;
            case STAT_SHOWING_TEMP:
                // In contractor mode the next step is built by UiFragmentFactory, not StatUiFlow,
                // and the network steps are skipped.
                if (SharedPrefManager.getInstance().isContractorMode()) {
                    ContractState nextStatUiFlow = ContractState.STAT_CONTRACT_INVITATION;
                    mFlowMap.putKeyed(new UiFragmentFactory(9, new DiySection(this, nextStatUiFlow.toString(), nextStatUiFlow.toString())), nextStatUiFlow.toString());
                } else {
                    ContractState nextStatUiFlow = ContractState.START_STAT_NETWORK;
                    mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextStatUiFlow.toString(), nextStatUiFlow.toString())), nextStatUiFlow.toString());
                }

                break;

            case START_STAT_NETWORK:
                ContractState nextStatUiFlow = ContractState.START_STAT_NETWORK_1;
                mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextStatUiFlow.toString(), nextStatUiFlow.toString())), nextStatUiFlow.toString());
                break;
            case START_STAT_NETWORK_1:
                ContractState nextStatUiFlow2 = ContractState.START_STAT_NETWORK_2;
                mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextStatUiFlow2.toString(), nextStatUiFlow2.toString())), nextStatUiFlow2.toString());
                break;
            case START_STAT_NETWORK_2:
                ContractState nextStatUiFlow3 = ContractState.START_STAT_NETWORK_3;
                mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextStatUiFlow3.toString(), nextStatUiFlow3.toString())), nextStatUiFlow3.toString());
                break;

        }
        // The real advance is left to the base class once the successor is queued.
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and status are read before the base call moves back, so the removal
        // below targets the step being left.
        DiyBaseLogic diyBaseLogic = mActiveManager;
        StepResult stepResult = mFlowStatus;
        DiyBaseLogic previousManager = super.getPreviousViewLogic();


        // Only a step whose status is not Completed is removed, using its own id as key; completed
        // steps stay queued.
        if (stepResult != StepResult.Completed) {
            mFlowMap.removeKeyed(diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId);
        }

        return previousManager;
    }

    /**
     * While the temperature step is active, records the displaying-temperature stat as NO
     * and queues the last network step.
     *
     * @return the next view logic
     */
    public final DiyBaseLogic logTemperatureDisplay() {
        // Acts only on the temperature step; from any other step it just calls the base advance
        // without queuing anything.
        if (ContractState.getValue(mActiveManager.getDiyFlowModel().mId) == ContractState.STAT_SHOWING_TEMP) {
            TaggedEvent event = InstallEventsStepStats.getInstance();
            // Records NO under the displaying-temperature key on the shared install stats event.
            event.tags.put(InstallStatKey.DISPLAYING_TEMPERATURE, InstallStatValue.NO.toString());
            ContractState nextStatUiFlow = ContractState.START_STAT_NETWORK_3;
            // Queues START_STAT_NETWORK_3 directly, skipping START_STAT_NETWORK,
            // START_STAT_NETWORK_1 and START_STAT_NETWORK_2.
            mFlowMap.putKeyed(new StatUiFlow(new DiySection(this, nextStatUiFlow.toString(), nextStatUiFlow.toString())), nextStatUiFlow.toString());
        }
        return super.getNextViewLogic();
    }
}
