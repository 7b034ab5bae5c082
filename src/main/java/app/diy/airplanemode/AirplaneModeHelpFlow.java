/*
 * Builds the help screen for toggling airplane mode during setup. It returns the help text rows in
 * order, supplies the help fragment, and answers whether the user still has to turn airplane mode
 * on or off. Those answers combine the step's flow model with the device's live airplane-mode
 * state from AppHelper, so they can change between calls while the step stays the same.
 */
package app.diy.airplanemode;

import android.content.Context;
import android.content.res.Resources;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.AirplaneModeHelpFragment;

import app.airplanemode.AirplaneModeStep;
import app.airplanemode.HelpStepRow;
import app.lyric.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class AirplaneModeHelpFlow extends DiyStepLogic {
    /**
     * These match the titles that AirplaneModeOffFlow and AirplaneModeOnFlow give the help
     * sections they create, and isAirplaneModeOnHelp compares against the same text.
     */
    public static final String AIRPLANE_MODE_OFF_HELP = "AirplaneModeOffHelp";
    public static final String AIRPLANE_MODE_ON_HELP = "AirplaneModeOnHelp";

    public AirplaneModeHelpFlow(DiySection diySection) {
        super(diySection);
    }

    /**
     * Always returns seven rows in display order: numbered steps 1 and 2, then three rows with a
     * null number under step 2, then steps 3 and 4. Only step 3 depends on turnOff.
     */
    public List<HelpStepRow> getDiyAirplaneModeChangeInstructions(Resources resources, boolean turnOff) {
        List<HelpStepRow> helpStepDetails = new ArrayList();
        helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_one), "1"));
        String title = resources.getString(R.string.diy_airplane_mode_help_step_two);
        helpStepDetails.add(new HelpStepRow(title, "2"));
        helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_two_subtext_one), null));
        helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_two_subtext_two), null));
        helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_two_subtext_three), null));
        // Step 3 formats the inactive label into its text when turning off, and the active label
        // when turning on.
        if (turnOff) {
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_three_turn_off, new Object[]{resources.getString(R.string.resource_diy_airplane_mode_inactive)}), "3"));
        } else {
            helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_three_turn_on, new Object[]{resources.getString(R.string.resource_diy_airplane_mode_active)}), "3"));
        }
        helpStepDetails.add(new HelpStepRow(resources.getString(R.string.diy_airplane_mode_help_step_four), "4"));
        return helpStepDetails;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new AirplaneModeHelpFragment();
    }

    public boolean isAirplaneModeOnHelp() {
        return "AirplaneModeOnHelp".equals(this.mFlowModel.mTitle);
    }

    public boolean shouldInstructForAirplaneModeOn(Context context) {
        // True only on the help step while airplane mode is still off. The Off variant below is
        // its exact counterpart, so at most one of the two holds at a time.
        return AirplaneModeStep.AirplaneModeHelp.name().equals(this.mFlowModel.mId) && !AppHelper.isAirplaneModeOn(context);
    }

    public boolean shouldInstructForAirplaneModeOff(Context context) {
        return AirplaneModeStep.AirplaneModeHelp.name().equals(this.mFlowModel.mId) && AppHelper.isAirplaneModeOn(context);
    }
}
