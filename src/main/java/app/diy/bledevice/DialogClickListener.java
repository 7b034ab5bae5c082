/*
 * Handles the positive button of a dialog shown by DiyStatBleConnectFragment. The kind given at
 * construction picks the log line and, for kind 0 only, a setup-step increment. Both paths end in
 * the owner's navigateToInstall, and negative and neutral clicks do nothing.
 */
package app.diy.bledevice;

import ui.dialog.DialogListener;
import logging.Logger2;
import app.device.setup.SetupState;

public final class DialogClickListener implements DialogListener {
    public final int kind;
    public final DiyStatBleConnectFragment owner;

    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.kind) {
            case 0:
                // Kind 0 adds one setup step in the shared SetupState before leaving. Any other
                // kind, such as the 1 passed by PairingCallback, leaves the count unchanged.
                SetupState.INSTANCE.step++;
                Logger2.log("[DIYREG-ConnectToDevice]", "Action -> Navigate to install flow on no device found");
                this.owner.navigateToInstall();
                return;
            default:
                Logger2.log("[DIYREG-ConnectToDevice]", "Action -> Navigate to install flow on pairing error");
                this.owner.navigateToInstall();
                return;
        }
    }

    public DialogClickListener(DiyStatBleConnectFragment diyStatBleConnectFragment, int i) {
        this.kind = i;
        this.owner = diyStatBleConnectFragment;
    }
}
