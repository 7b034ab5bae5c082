/*
 * Chooses the screens for the turn-airplane-mode-off part of setup, reading the live airplane-mode
 * state on every forward move. The first call to getNextViewLogic, made while no step is active,
 * fills the keyed step map from scratch. Later calls add a help or completion step based on the
 * active step and the shared DiySetupState flags, then let the base class advance. Going back from
 * a help step stays inside this flow. Any other back move resets the map and the active step and
 * hands control to the parent flow.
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

public final class AirplaneModeOffFlow extends DiyFlowLogic {
    private static final String TAG = "c";

    public AirplaneModeOffFlow(DiySection diySection) {
        super(diySection);
    }

    /**
     * Clears the map before filling it. With airplane mode on, the first screen is the
     * off-instruction step. With it off and not skipped, setup goes straight to completion.
     */
    private void setFirstViewLogicInFlowMap(boolean isAirplaneModeOn) {
        this.mFlowMap.clear();
        // The skipped flag is read here, before any AirplaneModeInstructionFlow is constructed,
        // because that constructor resets the flag to false.
        if (isAirplaneModeOn || DiySetupState.mSharedInstance.misAirplaneModeOnSkipped) {
            if (isAirplaneModeOn) {
                this.mFlowMap.putKeyed(new AirplaneModeInstructionFlow(new DiySection(this, AirplaneModeStep.AirplaneModeOff.name(), AirplaneModeStep.AirplaneModeOff.name())), AirplaneModeStep.AirplaneModeOff.name());
            }
        } else {
            this.mFlowMap.putKeyed(new AirplaneModeCompleteFlow(new DiySection(this, AirplaneModeStep.AirplaneModeComplete.name(), AirplaneModeStep.AirplaneModeComplete.name())), AirplaneModeStep.AirplaneModeComplete.name());
        }
    }

    private void addNextViewLogicInFlowMap(boolean isAirplaneModeOn) {
        // Enum valueOf throws IllegalArgumentException if the active step's id is not an
        // AirplaneModeStep name.
        AirplaneModeStep stepKey = AirplaneModeStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
        Logger2.debug(TAG, "getNextViewLogic() flowType : " + stepKey);
        if (AirplaneModeStep.AirplaneModeOff.equals(stepKey) && DiySetupState.mSharedInstance.misAirplaneModeHelpClicked) {
            this.mFlowMap.putKeyed(new AirplaneModeHelpFlow(new DiySection(this, AirplaneModeStep.AirplaneModeHelp.name(), "AirplaneModeOffHelp")), AirplaneModeStep.AirplaneModeHelp.name());
        } else if (!isAirplaneModeOn && !DiySetupState.mSharedInstance.misAirplaneModeOnSkipped && (AirplaneModeStep.AirplaneModeOff.equals(stepKey) || AirplaneModeStep.AirplaneModeHelp.equals(stepKey))) {
            this.mFlowMap.putKeyed(new AirplaneModeCompleteFlow(new DiySection(this, AirplaneModeStep.AirplaneModeComplete.name(), AirplaneModeStep.AirplaneModeComplete.name())), AirplaneModeStep.AirplaneModeComplete.name());
        }
        // When the user leaves the off-instruction step without asking for help while a help entry
        // is still in the map, the base class is advanced once more and its result is dropped,
        // before the caller's own advance.
        if (AirplaneModeStep.AirplaneModeOff.equals(stepKey) && !DiySetupState.mSharedInstance.misAirplaneModeHelpClicked) {
            if (this.mFlowMap.itemsByKey.containsKey(AirplaneModeStep.AirplaneModeHelp.name())) {
                super.getNextViewLogic();
            }
        }
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        Context context = AppContext.instance.getContext();
        boolean isAirplaneModeOn = AppHelper.isAirplaneModeOn(context);
        Logger2.debug(TAG, "getNextViewLogic() airplaneModeOn : " + isAirplaneModeOn);
        if (this.mActiveManager == null) {
            setFirstViewLogicInFlowMap(isAirplaneModeOn);
            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        addNextViewLogicInFlowMap(isAirplaneModeOn);
        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        Logger2.debug(TAG, "getPreviousViewLogic()");
        if (this.mActiveManager != null) {
            AirplaneModeStep flowType = AirplaneModeStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
            Logger2.debug(TAG, "getPreviousViewLogic() flowType : " + flowType);
            if (AirplaneModeStep.AirplaneModeHelp.equals(flowType) && DiySetupState.mSharedInstance.misAirplaneModeHelpClicked) {
                DiySetupState.mSharedInstance.misAirplaneModeHelpClicked = false;
                return super.getPreviousViewLogic();
            }
        }
        // Clearing the map and nulling the active step sends the next getNextViewLogic call down
        // the first-call path, which rebuilds from the current state.
        this.mFlowMap.clear();
        this.mActiveManager = null;
        return getDiyFlowModel().mDiyParentFlowLogic.getPreviousViewLogic();
    }
}
