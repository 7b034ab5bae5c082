/*
 * Handles the button clicks of message dialogs opened by KeyFobNamingFragment; the action code
 * given at construction decides what the positive button does, and negative and neutral clicks do
 * nothing.
 */
package app.diy.sensor;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.config2.DeviceStateManager;
import logging.Logger2;
import ui.dialog.DialogListener;

public final class EnrollmentDialogCallback2 implements DialogListener {

    private final KeyFobNamingFragment owner;
    private final int action;

    public EnrollmentDialogCallback2(KeyFobNamingFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
        switch (action) {
            // Action 0 ends the whole DIY flow, but only while the fragment is attached to an
            // activity, which is cast to DiyBaseActivity.
            case 0:
                Logger2.warn( "Navigate out of sensor enrollment!");
                if (owner.getActivity() != null) {
                    ((DiyBaseActivity) owner.getActivity()).finishDIY();
                }
                break;
            // Any other code sets the started flag back to true and advances the flow.
            default:
                DeviceStateManager.getInstance().started = true;
                owner.navigateToNext();
                break;
        }
    }
}
