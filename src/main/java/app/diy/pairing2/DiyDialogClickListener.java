/*
 * Turns a positive press on a DIY dialog into one of two moves on the connect-progress screen,
 * chosen by the action code fixed at construction: cancel setup, or jump to install help. Negative
 * and neutral presses do nothing.
 */
package app.diy.pairing2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import logging.Logger2;
import ui.dialog.DialogListener;

public final class DiyDialogClickListener implements DialogListener {
    public final int action;
    public final ConnectProgressFragment fragment;

    public DiyDialogClickListener(ConnectProgressFragment connectProgressFragment, int i) {
        this.action = i;
        this.fragment = connectProgressFragment;
    }

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        int i = this.action;
        ConnectProgressFragment connectProgressFragment = this.fragment;
        // Action 0 cancels the DIY flow. Any other value, such as 1, logs the cancel menu label
        // and moves the parent flow to the INSTALL_HELP step.
        switch (i) {
            case 0:
                connectProgressFragment.onDIYCanceled();
                break;
            default:
                Logger2.logInfo("[DIYREG-Configure]", "View Action -> " + connectProgressFragment.getString(R.string.menu_diy_cancel));
                connectProgressFragment.navigateToNext(connectProgressFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())));
                break;
        }
    }
}
