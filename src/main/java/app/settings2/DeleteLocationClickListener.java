/*
 * Handles taps on a location details screen, and the action code picks one of two paths. Code 0
 * opens a FormScreenPresenter in the host activity's detail pane. Any other value starts deleting
 * the fragment's location: a location that still has devices gets an error dialog, and otherwise a
 * confirmation dialog is shown whose button clicks go to a DialogClickHandler bound to the same
 * fragment.
 */
package app.settings2;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import contractor2.DialogClickHandler;
import dialog.DialogParams;
import app.model.LocationModel;
import app.model.TransitionAnim;
import support.Preconditions;

public final class DeleteLocationClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is the edit path, and every other value is the delete path.
     */
    public final int action;
    public final LocationDetailsFragment fragment;

    public DeleteLocationClickListener(LocationDetailsFragment locationDetailsFragment, int action) {
        this.action = action;
        this.fragment = locationDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LocationDetailsFragment locationDetailsFragment = this.fragment;
        switch (action) {
            case 0:
                int ignoredValue = LocationDetailsFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(locationDetailsFragment, "this$0");
                // The cast assumes the host is a BaseActivity, and checkNotNull fails fast if the
                // fragment is no longer attached to an activity.
                BaseActivity baseActivity = (BaseActivity) locationDetailsFragment.getActivity();
                Preconditions.checkNotNull(baseActivity);
                baseActivity.updateDetailPane(new FormScreenPresenter(), TransitionAnim.MAIN_MENU);
                return;
            default:
                int ignoredDefaultValue = LocationDetailsFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(locationDetailsFragment, "this$0");
                // The fragment's location must already be set, or checkNotNull fails here before
                // any dialog is built.
                LocationModel locationModel = locationDetailsFragment.location;
                Preconditions.checkNotNull(locationModel);
                // A location that still has devices cannot be deleted
                if (locationModel.devices.getItems().size() > 0) {
                    // For example, a location with two devices gets this dialog and nothing is
                    // deleted; the false flag is passed straight through to showDeleteErrorDialog.
                    String title = locationDetailsFragment.getString(R.string.delete_location_with_device);
                    Preconditions.checkNotNullExpressionValue(title, "getString(R.string.delete_location_with_device)");
                    String message = locationDetailsFragment.getString(R.string.delete_location_with_device_desc);
                    Preconditions.checkNotNullExpressionValue(message, "getString(R.string.delet\u2026ocation_with_device_desc)");
                    locationDetailsFragment.showDeleteErrorDialog(title, message, false);
                    return;
                }
                DialogParams params = new DialogParams();
                params.title = locationDetailsFragment.getString(R.string.delete_location_with_device);
                Object[] formatArgs = new Object[1];
                LocationModel currentLocation = locationDetailsFragment.location;
                Preconditions.checkNotNull(currentLocation);
                // The location name fills the single placeholder of the confirmation message
                // format, so a location named "Home" is named in the prompt.
                formatArgs[0] = currentLocation.name;
                params.message = locationDetailsFragment.getString(R.string.fragment_location_management_delete_confirm_message_format, formatArgs);
                params.buttons = new DialogButton(locationDetailsFragment.getString(R.string.dialog_delete_button), locationDetailsFragment.getString(R.string.dialog_cancel_button), null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                // Code 5 with the fragment routes the delete or cancel choice to
                // DialogClickHandler instead of this listener.
                dialog.dialogListener = new DialogClickHandler(locationDetailsFragment, 5);
                // Because the dialog is not cancelable, back presses and outside taps cannot
                // dismiss it, so the user must pick one of the two buttons.
                dialog.setCancelable(false);
                dialog.show(locationDetailsFragment.requireActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
                return;
        }
    }
}
