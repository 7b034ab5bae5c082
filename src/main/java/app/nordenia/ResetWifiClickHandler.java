package app.nordenia;

import ui.dialog.DialogListener;
import app.camera.overlay.MessageDialogFragment;

/**
 * Type 0 only closes the fragment. Any other value also resets provisioning and finishes the
 * activity with result code 3001.
 */
public final class ResetWifiClickHandler implements DialogListener {
    public final int type;
    public final WifiConnectingFragment fragment;
    public final MessageDialogFragment dialog;

    public ResetWifiClickHandler(WifiConnectingFragment wifiConnectingFragment, MessageDialogFragment messageDialogFragment, int type) {
        this.type = type;
        this.fragment = wifiConnectingFragment;
        this.dialog = messageDialogFragment;
    }

    @Override
    public final void doPositiveClick() {
        switch (type) {
            // showWifiFailureDialog passes type 0, so its OK button just closes the fragment.
            case 0:
                dialog.dismiss();
                fragment.close();
                return;
            default:
                dialog.dismiss();
                fragment.controller.getProvisionManager().clearAll();
                fragment.getActivity().setResult(3001);
                fragment.finishActivity();
        }
    }

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }
}
