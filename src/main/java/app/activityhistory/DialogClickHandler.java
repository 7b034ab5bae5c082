/*
 * Handles the buttons of a ManageUsersFragment message dialog. For type 0, the remove user
 * confirmation, the positive button starts the removal request for the owner's selected user. For
 * any other type the positive button only dismisses the dialog.
 */
package app.activityhistory;

import app.crash.report.DeviceHelper;
import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;
import app.preferences2.StoredPreferences;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.services.model.GeofenceCardSelector;

public final class DialogClickHandler implements DialogListener {

    public final int type;
    public final ManageUsersFragment owner;
    public final MessageDialogFragment dialog;

    public DialogClickHandler(final ManageUsersFragment owner, final MessageDialogFragment dialog, final int type) {
        this.type = type;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void doNegativeClick() {
        // Only type 0 dismisses on the negative button; other types ignore it.
        switch (type) {
            case 0:
                dialog.dismissDialog();
                return;
            default:
        }
    }

    @Override
    public void doNeutralClick() {
        // No-Op
    }

    @Override
    public void doPositiveClick() {
        switch (type) {
            case 0:
                final String progressText = owner.getString(R.string.str_loading);
                ProgressDialogs.show(owner.getContext(), progressText, true);
                // Reads the entry at owner.selectedPosition, so that index must be valid in
                // owner.invitedUsers. The request handle goes to owner.removeRequest so
                // onDestroyView can reset it, and owner.dialogListener is the request's callback.
                // Integer.parseInt throws if the active card's locationId is not numeric.
                owner.removeRequest = DeviceHelper.INSTANCE.removeInvitedUser(
                        Integer.parseInt(GeofenceCardSelector
                                .INSTANCE.getActiveCard().locationId),
                        ((StoredPreferences) owner.invitedUsers.get(owner.selectedPosition)).count,
                        ((StoredPreferences) owner.invitedUsers.get(owner.selectedPosition)).label,
                        owner.dialogListener);
                return;
            default:
                dialog.dismissDialog();
        }
    }
}
