/*
 * Routes a dialog button press to one of seven branches chosen by actionType. Every branch except
 * 1 dismisses the dialog, and EditBoostTimeDialog uses branch 0 for its cancel button.
 */
package app.tasks2;

import android.content.DialogInterface;

import app.airfilter.CustomFilterReminderDialog;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import app.geofence10.GeofenceMapFragment;
import app.geofence.GeofenceViewFragment;
import app.schedule8.TimePickerDialogFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 pick the explicit branches of onClick, and any other value takes the default
     * branch, which also dismisses.
     */
    public final int actionType;

    public DismissClickListener(int i) {
        this.actionType = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so the same listener behaves alike on whichever button it
        // is attached to.
        switch (this.actionType) {
            case 0:
                int defaultValue = EditBoostTimeDialog.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            case 1:
                int minuteStep = TimePickerDialogFragment.minuteStep;
                // Branch 1 returns without calling dismiss, unlike every other branch.
                return;
            case 2:
                int pickerMinuteStep = TimePickerDialogFragment.minuteStep;
                dialogInterface.dismiss();
                return;
            case 3:
                int viewIndex = GeofenceViewFragment.DEFAULT_INDEX;
                dialogInterface.dismiss();
                return;
            case 4:
                int mapValue = GeofenceMapFragment.INITIAL_VALUE;
                dialogInterface.dismiss();
                return;
            case 5:
                int reminderIndex = CustomFilterReminderDialog.DEFAULT_INDEX;
                dialogInterface.dismiss();
                return;
            default:
                int flags = DiyCommonFlowActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                return;
        }
    }
}
