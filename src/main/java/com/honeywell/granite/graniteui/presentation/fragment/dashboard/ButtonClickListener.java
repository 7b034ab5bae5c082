/*
 * Answers a dashboard message dialog. The negative and neutral buttons do nothing. The positive
 * button either runs a DispatchTask on the activity's UI thread (action 0) or just dismisses the
 * dialog (any other action).
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import ui.dialog.DialogListener;
import app.dispatch.DispatchTask;
import app.camera.overlay.MessageDialogFragment;

/**
 * handles the positive button of a message dialog shown by the dashboard
 */
public final class ButtonClickListener implements DialogListener {
    public final int action;

    public final DashboardFragment fragment;

    public final MessageDialogFragment dialogFragment;


    public ButtonClickListener(DashboardFragment dashboardFragment, MessageDialogFragment messageDialogFragment, int action) {
        this.action = action;
        fragment = dashboardFragment;
        dialogFragment = messageDialogFragment;
    }

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (action) {
            case 0:
                // Hands this listener, code 21 and the dialog to DispatchTask. requireActivity
                // throws IllegalStateException if the dashboard is no longer attached to an
                // activity.
                fragment.requireActivity().runOnUiThread(new DispatchTask(this, 21, dialogFragment));
                return;
            default:
                dialogFragment.dismiss();
                return;
        }
    }
}
