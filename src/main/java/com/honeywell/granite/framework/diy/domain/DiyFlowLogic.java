package com.honeywell.granite.framework.diy.domain;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

/**
 * Holds ordered child logics, steps or nested flows, in mFlowMap. mActiveManager is the current
 * child: null before the first child or after leaving the last.
 */
public class DiyFlowLogic extends DiyBaseLogic {

    public DiyBaseLogic mActiveManager;
    protected KeyedCircularList<DiyBaseLogic> mFlowMap = new KeyedCircularList<>();

    public DiyFlowLogic(DiySection flowModel) {
        mFlowModel = flowModel;
    }

    /**
     * Looks for the section among this flow's children. If it is not found, this asks the parent
     * flow and clears the active child once the parent finds it outside this flow; at the root it
     * returns null.
     */
    public DiyBaseLogic getNextViewLogic(DiySection diyFlowModel) {
        DiyBaseLogic nextLogic = getViewLogicFromSubFLows(diyFlowModel);

        if (nextLogic == null && mFlowModel.mDiyParentFlowLogic != null) {
            DiyFlowLogic parentFlow = mFlowModel.mDiyParentFlowLogic;
            nextLogic = parentFlow.getNextViewLogic(diyFlowModel);
            // A parent that re-entered this flow (at its last step) keeps it active.
            if (nextLogic != null && parentFlow.mActiveManager != this) {
                mActiveManager = null;
            }
        }

        return nextLogic;
    }

    /**
     * Descends to the deepest last step, making each last child active and marking each level
     * InComplete.
     */
    private DiyBaseLogic getLastViewLogic() {
        DiyBaseLogic lastLogic = mFlowMap.getLastItem();
        mActiveManager = lastLogic;
        mFlowStatus = StepResult.InComplete;

        if (lastLogic instanceof DiyFlowLogic) {
            return ((DiyFlowLogic) lastLogic).getLastViewLogic();
        }

        return lastLogic;
    }

    private DiyBaseLogic getViewLogicFromSubFLows(DiySection diyFlowModel) {
        // Searches backward from the active child, or from the end when none is active, down to
        // index 0. Ids are compared ignoring case. A matching nested flow is entered at its last
        // step.
        int itemIndex = mActiveManager == null ? mFlowMap.size() - 1 : mFlowMap.indexOf(mActiveManager);
        for (int i = itemIndex; i >= 0; --i) {
            DiyBaseLogic logic = mFlowMap.get(i);
            if (logic instanceof DiyFlowLogic) {
                if (logic.mFlowModel.mId.equalsIgnoreCase(diyFlowModel.mId)) {
                    mActiveManager = logic;
                    return ((DiyFlowLogic) logic).getLastViewLogic();
                }

                DiyBaseLogic nextLogic = ((DiyFlowLogic) logic).getViewLogicFromSubFLows(diyFlowModel);
                if (nextLogic != null) {
                    mActiveManager = logic;
                    mFlowStatus = StepResult.InComplete;
                    return nextLogic;
                }
            } else {
                if (logic.getDiyFlowModel().mId.equalsIgnoreCase(diyFlowModel.mId)) {
                    mActiveManager = logic;
                    mFlowStatus = StepResult.InComplete;
                    return logic;
                }
            }
            mFlowStatus = StepResult.InComplete;
        }

        return null;
    }

    /**
     * Forward move. With no active child it starts at the first child. From the last child it
     * marks this flow Completed and defers to the parent; at the root it returns null.
     */
    public DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic logic = null;
        if (mActiveManager == null) {
            logic = mFlowMap.getFirstItem();
            mActiveManager = logic;
        } else if (mActiveManager != null && mActiveManager.equals(mFlowMap.getLastItem())) {
            mActiveManager = null;
            if (mFlowModel.mDiyParentFlowLogic != null) {
                mFlowStatus = StepResult.Completed;
                logic = mFlowModel.mDiyParentFlowLogic.getNextViewLogic();
            }
        } else {
            logic = mFlowMap.getNextItem(mActiveManager);
            mActiveManager = logic;
        }

        // A nested flow is entered at its own first step.
        if (logic instanceof DiyFlowLogic) {
            return ((DiyFlowLogic) logic).getNextViewLogic();
        } else {
            return logic;
        }
    }

    /**
     * Backward move. A completed flow re-enters at its last child. From the first child it defers
     * to the parent. At the root's first child, or with an unknown active child, it returns null.
     */
    public DiyBaseLogic getPreviousViewLogic() {

        DiyBaseLogic logic = null;
        if (mFlowStatus == StepResult.Completed && mActiveManager == null) {
            mFlowStatus = StepResult.InComplete;
            logic = mFlowMap.getLastItem();
            mActiveManager = logic;
        } else if (mActiveManager != null && mActiveManager.equals(mFlowMap.getFirstItem())
                && mFlowModel.mDiyParentFlowLogic != null) {
            mActiveManager = null;
            logic = mFlowModel.mDiyParentFlowLogic.getPreviousViewLogic();
        } else if (mActiveManager == null || !mFlowMap.contains(mActiveManager) || mActiveManager.equals(mFlowMap.getFirstItem())) {
            mActiveManager = null;
        } else {
            logic = mFlowMap.getPreviousItem(mActiveManager);
            mActiveManager = logic;
        }

        if (logic instanceof DiyFlowLogic) {
            return ((DiyFlowLogic) logic).getPreviousViewLogic();
        } else {
            return logic;
        }
    }
}
