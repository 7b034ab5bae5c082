/*
 * Builds and steers the step flow of a device configuration run. The first request for a next view
 * clears the flow map and fills it with a configuration step, a post-configure summary step and,
 * in contractor mode only, a contract-invitation step, then makes the map's first item active.
 * Later calls re-add the summary and invitation steps if they are gone, and advance through the
 * parent only while the shared setup state flags the config summary; otherwise they return the
 * active step again. Going back on the configuration step first walks backward through the answers
 * held in the shared question store, and only when no earlier answer is left does it leave the
 * step and drop it from the flow unless its status was Completed.
 */
package app.diy5;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import java.util.ArrayList;

import app.diyconfig.ConfigQuestionStore;
import flowstate.ContractState;
import config.IriParameter;
import logging.Logger2;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.fragments.UiFragmentFactory;

public final class IriFlowViewLogic extends DiyFlowLogic {

    @Override
    public DiyBaseLogic getNextViewLogic() {

        // No active step means the flow has not started, so the map is rebuilt from scratch and
        // any steps from an earlier run are discarded.
        if (mActiveManager == null) {
            Logger2.log("[DIYREG-Configure]", "<<<<<<<<<<<<   Start of [DIYREG-Configure] >>>>>>>>>>>>");

            mFlowMap.clear();

            IriParameter jasperConfig = IriParameter.IRI_CONFIG;
            // Each step is keyed by the same enum text used for its section, which is what the
            // containsKey checks further down look up.
            mFlowMap.putKeyed(new JasperViewLogic(new DiySection(this, jasperConfig.name(), jasperConfig.name())), jasperConfig.name());

            IriParameter debugSummaryState = IriParameter.DIY_POST_CONFIGURE_SUMMARY;
            mFlowMap.putKeyed(new BrileTorLogic(new DiySection(this, debugSummaryState.name(), debugSummaryState.name())), debugSummaryState.name());

            if(SharedPrefManager.getInstance().isContractorMode()) {
                ContractState contractInvitation = ContractState.STAT_CONTRACT_INVITATION;
                mFlowMap.putKeyed(new UiFragmentFactory(9, new DiySection(this, contractInvitation.toString(), contractInvitation.toString())), contractInvitation.toString());
            }
            // The active step is set here, so every later call takes the branch below instead of
            // rebuilding.
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        // make sure the post-configure summary is part of the flow
        IriParameter encryption = IriParameter.DIY_POST_CONFIGURE_SUMMARY;
        // Needed because getPreviousViewLogic removes a step it leaves without completing, so the
        // summary step may have to come back as a fresh instance.
        if(!mFlowMap.itemsByKey.containsKey(encryption.name())) {
            mFlowMap.putKeyed(new BrileTorLogic(new DiySection(this, encryption.name(), encryption.name())), encryption.name());
        }

        // add the contract invitation step in contractor mode
        if (SharedPrefManager.getInstance().isContractorMode()) {
            ContractState contractInvitation = ContractState.STAT_CONTRACT_INVITATION;
            // The key check keeps repeated calls from adding a second invitation step.
            if(!mFlowMap.itemsByKey.containsKey(contractInvitation.toString())) {
                mFlowMap.putKeyed(new UiFragmentFactory(9, new DiySection(this, contractInvitation.toString(), contractInvitation.toString())), contractInvitation.toString());
            }
        }

        // JasperViewLogic.getUIFragment clears this flag each time it builds a fragment, so the
        // flow moves past the active step only after something sets it again.
        if (DiySetupState.mSharedInstance.isStatStateConfigSummary()) {
            DiyBaseLogic next = super.getNextViewLogic();
            return next;
        }

        //otherwise stay on the current view
        return mActiveManager;
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        if (mActiveManager != null) {
            IriParameter config = IriParameter.IRI_CONFIG;
            // The active step's id must be an IriParameter name here, because valueOf throws
            // IllegalArgumentException for any other text.
            IriParameter active = IriParameter.valueOf(mActiveManager.getDiyFlowModel().mId);
            if (config == active) {
                ConfigQuestionStore data = ConfigQuestionStore.INSTANCE;
                if (!data.answers.isEmpty() && data.currentAnswer != null) {

                    SetupState setup = SetupState.INSTANCE;
                    boolean isBlackbeard = setup.statType == StatType.BlackBeard;
                    // On a BlackBeard with more than one answer, stepping back only moves the
                    // current answer and keeps every answer. Example: keys 4, 10, 20 in map order
                    // with current 20 leave 10, 20 after the excluded ids go, index is 1, so
                    // answer 10 becomes current.
                    if (isBlackbeard && data.answers.size() > 1) {
                        JasperViewLogic logic = (JasperViewLogic) mActiveManager;
                        ArrayList<Integer> questionIds = new ArrayList<>(data.answers.size());
                        questionIds.addAll(data.answers.keySet());

                        // the excluded questions are not stepped back through
                        questionIds.removeAll(JasperViewLogic.excludedQuestionIds);
                        if (!questionIds.isEmpty() && data.currentAnswer != null) {
                            int index = questionIds.indexOf(data.currentAnswer.id);
                            // An index of 0 (current is the first remaining id) or -1 (current is
                            // an excluded id) falls through and leaves the step.
                            if (!questionIds.isEmpty() && (index > 0)) {
                                data.currentAnswer = data.answers.get(questionIds.get(index - 1));
                                return mActiveManager;
                            }
                        }
                    } else {
                        // Otherwise the current answer is discarded and the last key in the map's
                        // iteration order becomes current. Example: keys 10, 20, 30 with current
                        // 30 remove 30, the loop ends on 20, and answer 20 is current. If the map
                        // empties, the step itself is left below.
                        data.answers.remove(data.currentAnswer.id);

                        if (!data.answers.isEmpty()) {
                            // The -1 is always overwritten, since the map is not empty inside this
                            // branch.
                            int questionId = -1;
                            for (int q : data.answers.keySet()) {
                                questionId = q;
                            }
                            data.currentAnswer = data.answers.get(questionId);
                            return mActiveManager;
                        }
                    }
                }
            }
        }

        // Captured before the parent call so the removal below targets the step being left and the
        // status it had then.
        DiyBaseLogic logic = mActiveManager;
        StepResult result = mFlowStatus;
        DiyBaseLogic previous = super.getPreviousViewLogic();
        if (result != StepResult.Completed) {
            // Only an unfinished step is dropped from the map; getNextViewLogic re-adds the
            // summary and invitation steps when they are missing.
            mFlowMap.removeKeyed(logic, logic.getDiyFlowModel().mId);
        }
        return previous;
    }

    public IriFlowViewLogic(DiySection section) {
        super(section);
    }
}
