/*
 * Chooses the screens for the turn-airplane-mode-on part of setup, mirroring the off flow but with
 * no skip option. Each forward move reads the live airplane-mode state. The first call, made while
 * no step is active, logs a start marker and rebuilds the map. Later calls may add a help or
 * completion step keyed by AirplaneModeStep name before the base class advances. Going back leaves
 * a help step within this flow, and otherwise resets and defers to the parent flow.
 */
package app.diy.airplanemode;

import android.content.Context;

import app.airplanemode.AirplaneModeStep;
import app.context.AppContext;
import app.lyric.util.AppHelper;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;

public final class AirplaneModeOnFlow extends DiyFlowLogic {
    private static final String TAG = "d";

    public AirplaneModeOnFlow(DiySection diySection) {
        super(diySection);
    }

    /**
     * Picks the first screen: completion when airplane mode is already on, otherwise the
     * on-instruction step.
     */
    private void getNextViewLogicOne(boolean isAirplaneModeOn) {
        if (isAirplaneModeOn) {
            this.mFlowMap.putKeyed(new AirplaneModeCompleteFlow(new DiySection(this, AirplaneModeStep.AirplaneModeComplete.name(), AirplaneModeStep.AirplaneModeComplete.name())), AirplaneModeStep.AirplaneModeComplete.name());
        } else {
            this.mFlowMap.putKeyed(new AirplaneModeInstructionFlow(new DiySection(this, AirplaneModeStep.AirplaneModeOn.name(), AirplaneModeStep.AirplaneModeOn.name())), AirplaneModeStep.AirplaneModeOn.name());
        }
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        Context context = AppContext.instance.getContext();
        boolean isAirplaneModeOn = AppHelper.isAirplaneModeOn(context);
        Logger2.debug(TAG, "getNextViewLogic() airplaneModeOn : " + isAirplaneModeOn);
        if (this.mActiveManager == null) {
            Logger2.info("[DIYREG-AirplaneModeOn]", "<<<<<<<<<<<<   Start of [DIYREG-AirplaneModeOn] >>>>>>>>>>>>");
            this.mFlowMap.clear();
            getNextViewLogicOne(isAirplaneModeOn);
            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        AirplaneModeStep flowType = AirplaneModeStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
        Logger2.debug(TAG, "getNextViewLogic() flowType : " + flowType);
        // The title string here matches the one AirplaneModeHelpFlow.isAirplaneModeOnHelp compares
        // its model title against.
        if (AirplaneModeStep.AirplaneModeOn.equals(flowType) && DiySetupState.mSharedInstance.misAirplaneModeHelpClicked) {
            this.mFlowMap.putKeyed(new AirplaneModeHelpFlow(new DiySection(this, AirplaneModeStep.AirplaneModeHelp.name(), "AirplaneModeOnHelp")), AirplaneModeStep.AirplaneModeHelp.name());
        } else if (isAirplaneModeOn && (AirplaneModeStep.AirplaneModeOn.equals(flowType) || AirplaneModeStep.AirplaneModeHelp.equals(flowType))) {
            this.mFlowMap.putKeyed(new AirplaneModeCompleteFlow(new DiySection(this, AirplaneModeStep.AirplaneModeComplete.name(), AirplaneModeStep.AirplaneModeComplete.name())), AirplaneModeStep.AirplaneModeComplete.name());
        }
        // This is the same extra advance as in the off flow. When the user leaves the instruction
        // step without a new help request while a help entry is still mapped, the base class
        // advances once more and the result is discarded.
        if (AirplaneModeStep.AirplaneModeOn.equals(flowType) && !DiySetupState.mSharedInstance.misAirplaneModeHelpClicked && this.mFlowMap.itemsByKey.containsKey(AirplaneModeStep.AirplaneModeHelp.name())) {
            super.getNextViewLogic();
        }
        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        Logger2.debug(TAG, "getPreviousViewLogic()");
        if (this.mActiveManager != null) {
            AirplaneModeStep flowType = AirplaneModeStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
            Logger2.debug(TAG, "getPreviousViewLogic() flowType : " + flowType);
            // Returning from help clears the help flag first, so the next forward move from the
            // instruction step inserts help again only if the user asks for it again.
            if (AirplaneModeStep.AirplaneModeHelp.equals(flowType) && DiySetupState.mSharedInstance.misAirplaneModeHelpClicked) {
                DiySetupState.mSharedInstance.misAirplaneModeHelpClicked = false;
                return super.getPreviousViewLogic();
            }
        }
        this.mFlowMap.clear();
        this.mActiveManager = null;
        return getDiyFlowModel().mDiyParentFlowLogic.getPreviousViewLogic();
    }
}
