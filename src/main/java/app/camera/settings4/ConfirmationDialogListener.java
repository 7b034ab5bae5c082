package app.camera.settings4;

import logging.Logger2;
import ui.dialog.DialogListener;

/**
 * Dialog callbacks for CommandControlFragment. Action 0 is the command failure dialog and 1 is the
 * system tamper confirmation. Any other value (the tamper-clear failure dialog) retries clearing the tamper.
 */
public final class ConfirmationDialogListener implements DialogListener
{
    public final int action;
    public final CommandControlFragment owner;

    public ConfirmationDialogListener(CommandControlFragment owner,
                                      final int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void doPositiveClick()
    {
        switch (this.action)
        {
            case 0:
                Logger2.logWithTag("CommandControl", "showCommandFailureDialog(), positive button clicked.");
                this.owner.errorDialog.dismissDialog();
                break;
            case 1:
                Logger2.logWithTag("CommandControl", "ConfirmationDialog for System Tamper , positive button clicked.");
                Logger2.logWithTag("CommandControl", "ConfirmationDialog for System Tamper, negative button clicked.");
                // The previous state is restored before the tamper is cleared, which reads the
                // owner's state.
                this.owner.selectedOption = this.owner.previousOption;
                this.owner.errorDialog.dismissDialog();
                CommandControlFragment.clearBaseStationTamper(this.owner);
                break;
            default:
                // The failure dialog's retry: clears the tamper again. This path leaves errorDialog as it is.
                CommandControlFragment.clearBaseStationTamper(this.owner);
        }
    }

    @Override
    public void doNegativeClick()
    {
        // Only the tamper dialog reacts to negative. It restores the previous state without
        // continuing the command.
        switch (this.action)
        {
            case 1:
                Logger2.logWithTag("CommandControl", "ConfirmationDialog for System Tamper, negative button clicked.");
                this.owner.selectedOption = this.owner.previousOption;
                this.owner.errorDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void doNeutralClick()
    {
    }
}
