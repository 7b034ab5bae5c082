/*
 * Lifecycle observer that reacts to a device-state result for InviteEmailFragment. Every kind
 * first dismisses the progress dialog, then shows the same status-error alert for an ErrorResult.
 * The kinds differ only on SuccessResult: kind 1 refreshes the screen with updateUI, while kind 0
 * and any other value fetch the invited users again. Any other state, including null, only
 * dismisses the dialog.
 */
package app.caspian.settings;

import androidx.lifecycle.Observer;

import com.honeywell.android.lyric.R;

import app.waterleak.DeviceState;
import app.waterleak.ErrorResult;
import app.waterleak.SuccessResult;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;

public final class StatusObserver implements Observer {
    // Selects which success action this observer runs
    public final int kind;
    /**
     * Fragment whose dialog, alert and refresh methods every branch calls.
     */
    public final InviteEmailFragment fragment;

    public StatusObserver(InviteEmailFragment inviteEmailFragment, int i) {
        this.kind = i;
        this.fragment = inviteEmailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        InviteEmailFragment inviteEmailFragment = this.fragment;
        switch (i) {
            case 0:
                DeviceState deviceState = (DeviceState) obj;
                int i2 = InviteEmailFragment.NONE;
                Preconditions.checkNotNullParameter(inviteEmailFragment, "this$0");
                ProgressDialogs.dismiss();
                // Both title and message come from fixed resources, so the alert never carries
                // details from the error itself.
                if (deviceState instanceof ErrorResult) {
                    String string = inviteEmailFragment.getString(R.string.error);
                    Preconditions.checkNotNullExpressionValue(string, "getString(R.string.error)");
                    String string2 = inviteEmailFragment.getString(R.string.caspian_device_status_error);
                    Preconditions.checkNotNullExpressionValue(string2, "getString(R.string.caspian_device_status_error)");
                    inviteEmailFragment.showAlertDialog(string, string2);
                    return;
                } else if (deviceState instanceof SuccessResult) {
                    // Reloads the invited users so the list reflects the change that just
                    // succeeded.
                    inviteEmailFragment.fetchInvitedEmailUsers();
                    return;
                } else {
                    return;
                }
            // Same error handling as kind 0, but success only redraws the current screen without
            // fetching users again.
            case 1:
                DeviceState deviceState2 = (DeviceState) obj;
                int i3 = InviteEmailFragment.NONE;
                Preconditions.checkNotNullParameter(inviteEmailFragment, "this$0");
                ProgressDialogs.dismiss();
                if (deviceState2 instanceof ErrorResult) {
                    String string3 = inviteEmailFragment.getString(R.string.error);
                    Preconditions.checkNotNullExpressionValue(string3, "getString(R.string.error)");
                    String string4 = inviteEmailFragment.getString(R.string.caspian_device_status_error);
                    Preconditions.checkNotNullExpressionValue(string4, "getString(R.string.caspian_device_status_error)");
                    inviteEmailFragment.showAlertDialog(string3, string4);
                    return;
                } else if (deviceState2 instanceof SuccessResult) {
                    inviteEmailFragment.updateUI();
                    return;
                } else {
                    return;
                }
            // Every kind other than 0 and 1 behaves exactly like kind 0.
            default:
                DeviceState deviceState3 = (DeviceState) obj;
                int i4 = InviteEmailFragment.NONE;
                Preconditions.checkNotNullParameter(inviteEmailFragment, "this$0");
                ProgressDialogs.dismiss();
                if (deviceState3 instanceof ErrorResult) {
                    String string5 = inviteEmailFragment.getString(R.string.error);
                    Preconditions.checkNotNullExpressionValue(string5, "getString(R.string.error)");
                    String string6 = inviteEmailFragment.getString(R.string.caspian_device_status_error);
                    Preconditions.checkNotNullExpressionValue(string6, "getString(R.string.caspian_device_status_error)");
                    inviteEmailFragment.showAlertDialog(string5, string6);
                    return;
                } else if (deviceState3 instanceof SuccessResult) {
                    inviteEmailFragment.fetchInvitedEmailUsers();
                    return;
                } else {
                    return;
                }
        }
    }
}
