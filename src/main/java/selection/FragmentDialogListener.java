package selection;

import android.content.Intent;
import android.provider.Settings;

import app.camera.overlay.MessageDialogFragment;
import app.card.CardConfig;
import app.devicesetup.AddNewDeviceFragment;
import app.geofence10.BaseLocationFragment;
import ui.dialog.DialogListener;

/**
 * The buttons of AddNewDeviceFragment's dialogs. Kind 11 is the "location services are off" prompt met
 * while a device is being picked: positive keeps that device as the pending one and opens the location
 * source settings. Kind 12 is the pro invitation offer: positive opens the pending invitations (what
 * proceedWithDevice does without a device). Negative leaves both dialogs without further action.
 */
public final class FragmentDialogListener implements DialogListener {
    public final AddNewDeviceFragment fragment;
    public final int kind;
    public final CardConfig device;
    public final MessageDialogFragment dialog;

    public FragmentDialogListener(AddNewDeviceFragment fragment, int kind, CardConfig device) {
        this.fragment = fragment;
        this.kind = kind;
        this.device = device;
        this.dialog = null;
    }

    public FragmentDialogListener(AddNewDeviceFragment fragment, MessageDialogFragment dialog, int kind) {
        this.fragment = fragment;
        this.kind = kind;
        this.device = null;
        this.dialog = dialog;
    }

    @Override
    public void doPositiveClick() {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (kind) {
            case 11:
                fragment.pendingDevice = device;
                fragment.requireActivity().startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), BaseLocationFragment.REQUEST_CHECK_SETTINGS);
                break;
            default:
                fragment.proceedWithDevice(null);
                break;
        }
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }
}
