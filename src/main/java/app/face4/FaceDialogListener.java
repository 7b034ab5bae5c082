/*
 * Handles the buttons of a message dialog shown over a people-detection screen, choosing its
 * behaviour from the action code given at construction. Action 0 only dismisses the dialog. Any
 * other action, while the fragment is attached, dismisses it, shows a progress dialog and requests
 * camera settings for the selected location and the fragment's device, handing the fragment to
 * that request. Negative and neutral clicks do nothing.
 */
package app.face4;

import app.camera.api.CameraClipApi;
import app.camera.overlay.MessageDialogFragment;
import app.model.LocationManager2;
import ui.dialog.DialogListener;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;

public final class FaceDialogListener implements DialogListener {
    public final int action;
    public final PeopleDetectionFragment fragment;
    public final MessageDialogFragment dialog;

    public FaceDialogListener(final PeopleDetectionFragment fragment, final MessageDialogFragment dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doPositiveClick() {
        // Only 0 is a dismiss-only action, and every other value takes the request path.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // getString and getContext need an attached fragment, so a detached fragment
                // leaves the dialog open and sends nothing.
                if (fragment.isAdded()) {
                    dialog.dismiss();
                    //loading indicator
                    final String string = fragment.getString(R.string.progress_please_wait);
                    ProgressDialogs.show(fragment.getContext(), string, true);

                    // The selected location's id and the fragment's device id together identify
                    // whose camera settings are requested.
                    final String mId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                    final String deviceId = fragment.deviceId;
                    CameraClipApi.requestCameraSettings(mId, deviceId, fragment);
                }
                break;
        }
    }

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
        // There is no neutral action
    }
}
