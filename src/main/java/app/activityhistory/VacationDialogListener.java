/*
 * Handles button presses of the two message dialogs that VacationSettingsFragment raises, choosing
 * behaviour by classId. With classId 0, the negative button of the disable confirmation re-checks
 * the switch and marks the action cancelled. Its positive button turns vacation off, tells every
 * card handler, saves and redraws. Any other classId, used for the error dialog, closes the
 * fragment on the positive button; negative and neutral do nothing.
 */
package app.activityhistory;

import logging.Logger2;
import ui.dialog.DialogListener;

public final class VacationDialogListener implements DialogListener {
    public final VacationSettingsFragment owner;
    public final int classId;

    public VacationDialogListener(VacationSettingsFragment vacationSettingsFragment, int i) {
        this.classId = i;
        this.owner = vacationSettingsFragment;
    }

    @Override // ui.dialog.DialogListener
    public final void doNegativeClick() {
        switch (classId) {
            case 0:
                this.owner.cancelled = true;
                // Re-checking the switch keeps it matching the range, which is still enabled
                // because nothing was saved.
                this.owner.toggle.setChecked(true);
                return;
            default:
                return;
        }
    }

    @Override // ui.dialog.DialogListener
    public final void doPositiveClick() {
        switch (classId) {
            case 0:
                this.owner.cancelled = false;
                // enabled is cleared before saveIfChanged, so the comparison with savedSetting
                // sees a change and the request sends disabled settings for each device.
                this.owner.currentSetting.enabled = false;
                VacationSettingsFragment.setDevicesVacation(this.owner, false);
                this.owner.saveIfChanged();
                this.owner.updateDateViews();
                return;
            default:
                int i = VacationSettingsFragment.NO_CODE;
                Logger2.info("VacationSettingsFragment", "Action -> OK");
                this.owner.close();
                return;
        }
    }

    @Override // ui.dialog.DialogListener
    public final void doNeutralClick() {
        switch (classId) {
            default:
        }
    }
}
