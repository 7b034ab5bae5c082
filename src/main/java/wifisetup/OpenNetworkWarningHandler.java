package wifisetup;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.MessageDialogFragment;
import app.geofence10.BaseLocationFragment;
import app.nordenia.WifiConnectingFragment;
import app.solratec.ConnectWifiFragment;
import app.wifi.model.WifiNetwork;
import ui.dialog.DialogListener;

/**
 * The warning shown before joining an open (unsecured) network from a Wi-Fi list. OK goes on to
 * connect to the network with no password: kind 3 opens the reset-Wi-Fi connect screen, any other
 * kind the camera's connecting screen. Cancel only closes the warning, so the list stays.
 */
public final class OpenNetworkWarningHandler implements DialogListener {
    public final BaseLocationFragment fragment;
    public final MessageDialogFragment dialog;
    public final WifiNetwork network;
    public final int kind;

    public OpenNetworkWarningHandler(BaseLocationFragment fragment, MessageDialogFragment dialog, WifiNetwork network, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.network = network;
        this.kind = kind;
    }

    @Override
    public void doPositiveClick() {
        dialog.dismissDialog();
        // Without an attached activity the warning closes and nothing opens.
        if (fragment.getActivity() == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (kind == 3) {
            activity.updateDetailPane(ConnectWifiFragment.newInstance(network.getSSID(), network.getPassword()));
        } else {
            activity.updateDetailPane(WifiConnectingFragment.newInstance(network.getSSID(), network.getPassword()));
        }
    }

    @Override
    public void doNegativeClick() {
        dialog.dismissDialog();
    }

    @Override
    public void doNeutralClick() {
    }
}
