/*
 * Routes dialog button clicks to a WifiProvisioningFragment. Kind 0 goes back to Wi-Fi discovery,
 * and any other kind retries by showing progress and fetching the device again.
 */
package app.wifisetup;

import android.content.DialogInterface;

import app.setup.WifiConnectStep;

public final class WifiDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WifiProvisioningFragment fragment;

    public WifiDialogClickListener(WifiProvisioningFragment wifiProvisioningFragment, int i) {
        this.kind = i;
        this.fragment = wifiProvisioningFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored; only the kind set at construction decides the
        // action.
        int i3 = this.kind;
        WifiProvisioningFragment wifiProvisioningFragment = this.fragment;
        switch (i3) {
            case 0:
                wifiProvisioningFragment.navigateToWifiDiscovery();
                return;
            default:
                wifiProvisioningFragment.setProgressVisible(true);
                ((WifiConnectStep) wifiProvisioningFragment.mViewLogic).fetchDevice();
                return;
        }
    }
}
