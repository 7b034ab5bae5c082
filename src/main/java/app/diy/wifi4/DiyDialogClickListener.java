/*
 * Handles the three buttons of a dialog shown by DiyCaspianWifiConnectFragment, with actionIndex
 * choosing what each button does. Positive opens Wi-Fi settings through the fragment's launcher
 * for 0, jumps to the Install section for 1, and goes back a step for any other index. Negative
 * cancels DIY only for 0, and neutral is ignored.
 */
package app.diy.wifi4;

import android.content.Intent;
import android.provider.Settings;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import logging.Logger2;

import ui.dialog.DialogListener;

public final class DiyDialogClickListener implements DialogListener {

    private static final String CLASS_NAME = "[DIYREG-CloudConnection]";

    public final int actionIndex;

    public final DiyCaspianWifiConnectFragment fragment;

    public DiyDialogClickListener(DiyCaspianWifiConnectFragment fragment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void doPositiveClick() {
        switch (actionIndex) {
            case 0:
                Logger2.logTagged(CLASS_NAME, "View Action -> Settings");
                fragment.getWifiSettingsLauncher().launch(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 1:
                // Two of the section's values carry FlowStep.Install's name; the parent flow logic
                // maps the section to the view logic that navigateToNext receives.
                DiySection section = new DiySection(null, FlowStep.Install.name(), FlowStep.Install.name());
                fragment.navigateToNext(fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section));
                return;
            // Indexes such as 2 or -1 land here and go back a step.
            default:
                fragment.navigateToPrevious();
        }
    }

    @Override
    public final void doNeutralClick() {
        // do nothing
    }

    @Override
    public final void doNegativeClick() {
        if (this.actionIndex == 0) {
            Logger2.logTagged(CLASS_NAME, "View Action -> Cancel");
            fragment.onDIYCanceled();
        }
    }
}
