package diy3;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import app.airfilter.ModeCallback;
import app.camera.overlay.MessageDialogFragment;
import app.crash.report.DeviceHelper;
import app.preferences2.StoredPreferences;
import app.settings2.ManageUsersFragment;
import app.ui.progress.ProgressDialogs;
import ui.dialog.DialogListener;

/**
 * Buttons of the remove-user confirmation of the Manage Users screen (kind 16): OK removes the
 * user at the fragment's currentPage, whose result comes back to a ModeCallback of the fragment;
 * Cancel closes the dialog.
 */
public final class CloseFragmentDialogClickListener implements DialogListener {
    public final ManageUsersFragment fragment;
    public final MessageDialogFragment dialog;
    public final int kind;

    public CloseFragmentDialogClickListener(ManageUsersFragment fragment, MessageDialogFragment dialog, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void doPositiveClick() {
        ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.str_loading), true);
        StoredPreferences user = fragment.users.get(fragment.currentPage);
        DeviceHelper.INSTANCE.removeInvitedUser(
                Integer.parseInt(GeofenceCardSelector.INSTANCE.getActiveCard().locationId),
                user.count, user.label, new ModeCallback(fragment, 1));
    }

    @Override
    public void doNegativeClick() {
        dialog.dismissDialog();
    }

    @Override
    public void doNeutralClick() {
        // The dialog has no neutral button.
    }
}
