/*
 * Handles dialog buttons for ResetWifiInstructionsFragment, choosing behaviour by the type given
 * at construction. With type 0 the positive button opens the system location settings and the
 * negative button does nothing. With any other type both buttons dismiss the fragment's error
 * dialog.
 */
package app.nordenia;

import android.content.Intent;

import ui.dialog.DialogListener;

public final class LocationSettingsClickHandler implements DialogListener {
    public final int type;
    public final ResetWifiInstructionsFragment fragment;

    public LocationSettingsClickHandler(ResetWifiInstructionsFragment resetWifiInstructionsFragment, int type) {
        this.type = type;
        this.fragment = resetWifiInstructionsFragment;
    }

    @Override
    public final void doPositiveClick() {
        switch (type) {
            case 0:
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // Started from the activity rather than the fragment, so request code 1000 comes
                // back through the activity's onActivityResult.
                fragment.getActivity().startActivityForResult(intent, 1000);
                return;
            default:
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                    return;
                }
        }
    }

    @Override
    public final void doNegativeClick() {
        switch (type) {
            case 0:
                return;
            default:
                // Does nothing when the fragment holds no error dialog.
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                    return;
                }
        }
    }

    @Override
    public final void doNeutralClick() {
    }
}
