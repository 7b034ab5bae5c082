/*
 * Drives the instruction screen that asks the user to switch airplane mode on or off. It records
 * the user's choices in the shared DiySetupState singleton, which AirplaneModeOffFlow reads when
 * it picks its next step. Constructing an instance clears the skipped flag, and
 * onSkipAirplaneModeOff sets it. onInstructionClicked marks that help was requested, which makes
 * the parent flow insert a help step on its next advance.
 */
package app.diy.airplanemode;

import android.content.Context;
import android.content.res.Resources;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.AirplaneModeVerificationFragment;

import app.airplanemode.HelpStepRow;
import app.lyric.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class AirplaneModeInstructionFlow extends DiyStepLogic {
    public AirplaneModeInstructionFlow(DiySection diySection) {
        super(diySection);
        // Each new instruction step starts as not skipped, so a skip recorded on an earlier pass
        // is reset here.
        DiySetupState.mSharedInstance.misAirplaneModeOnSkipped = false;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new AirplaneModeVerificationFragment();
    }

    /**
     * When isFromAirplaneModeOff is true this returns the turn-off text, and when it is false it
     * returns the turn-on text.
     */
    public String getBottomText(Resources resources, boolean isFromAirplaneModeOff) {
        if (isFromAirplaneModeOff) {
            return resources.getString(R.string.diy_airplane_mode_turn_off_screen_bottom_text);
        }
        return resources.getString(R.string.diy_airplane_mode_turn_on_screen_bottom_text);
    }

    public boolean shouldInstructForAirplaneModeOn(Context context) {
        // This compares against FlowStep names. It is true only when the model id equals
        // FlowStep.AirplaneModeOn's name and the device's airplane mode is currently off.
        return FlowStep.AirplaneModeOn.name().equals(this.mFlowModel.mId) && !AppHelper.isAirplaneModeOn(context);
    }

    public boolean shouldInstructForAirplaneModeOff(Context context) {
        return FlowStep.AirplaneModeOff.name().equals(this.mFlowModel.mId) && AppHelper.isAirplaneModeOn(context);
    }

    /**
     * Returns three rows either way: a numbered step 1 with the toggle-off or toggle-on label
     * formatted in, an unnumbered how-to row that alone takes the extra int argument, and the
     * shared numbered step 2.
     */
    public List<HelpStepRow> getDiyAirplaneModeChangeInstructions(Resources resources, boolean turnOff) {
        List<HelpStepRow> helpStepDetails = new ArrayList();
        if (turnOff) {
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_one_turn_off, new Object[]{resources.getString(R.string.resource_toggle_off)}), "1"));
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_one_how_to_turn_off), null, -16776961));
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_two), "2"));
        } else {
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_one_turn_on, new Object[]{resources.getString(R.string.resource_toggle_on)}), "1"));
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_one_how_to_turn_on), null, -16776961));
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_desc_step_two), "2"));
        }
        return helpStepDetails;
    }

    public void onSkipAirplaneModeOff() {
        DiySetupState.mSharedInstance.misAirplaneModeOnSkipped = true;
    }

    public void onInstructionClicked() {
        DiySetupState.mSharedInstance.misAirplaneModeHelpClicked = true;
    }
}
