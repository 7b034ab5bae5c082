/*
 * Handles the buttons of a message dialog on behalf of a ThermostatSettingsFragment. The choice
 * given at construction decides what the positive button does, while negative and neutral clicks
 * do nothing.
 */
package app.alerts3;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class DialogClickHandler implements DialogListener
{
    public final ThermostatSettingsFragment owner;

    @Override
    public void doNegativeClick()
    {
    }

    @Override
    public void doNeutralClick()
    {
    }

    @Override
    public void doPositiveClick()
    {
        switch( choice )
        {
        case 0:
        {
            dialog.dismiss();
            break;
        }

        // Any choice other than 0 also asks the owner to show its delete dialog after dismissing.
        default:
        {
            dialog.dismiss();
            int noValue = ThermostatSettingsFragment.NO_VALUE;
            owner.showDeleteDialog(true);
            break;
        }
        }
    }

    public DialogClickHandler(ThermostatSettingsFragment owner, MessageDialogFragment dialog, int which )
    {
        choice = which;
        this.owner = owner;
        this.dialog = dialog;
    }
    public final MessageDialogFragment dialog;
    public final int choice;
}
