/*
 * Click handler for the AlertDialog from ProvisioningFragment.showConnectionError, shared there as
 * retryCancelListener with type 0. The handler chooses its action by actionType and not by the
 * button pressed. Type 0 navigates back or to the install step. Other types reset the logic data,
 * record NoSharedSecret as the pairing error and go to the install step.
 */
package provisioning.ui;

import android.content.DialogInterface;

import app.diy.registration3.WldCloudConnection;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;

public final class ProvisioningDialogListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final ProvisioningFragment owner;

    public ProvisioningDialogListener(ProvisioningFragment fragment, int _actionType) {
        this.actionType = _actionType;
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0: {
                // Same rule as the dialog's negative button: paired with a live session goes back,
                // otherwise the flow jumps to the install step. This check goes through
                // provisioningLogic, which startProvisioning sets.
                if (this.owner.provisioningLogic.bleService.isBlePaired() && SetupState.instance.session != null) {
                    this.owner.navigateToPrevious();
                } else {
                    this.owner.navigateToInstallStep();
                }
                return;
            }
            default: {
                ((WldCloudConnection) this.owner.mViewLogic).resetData();
                // The error type is written to the shared SetupState before navigating.
                SetupState.instance.errorType = PairingError.NoSharedSecret;
                int code = ProvisioningFragment.requestCode;
                this.owner.navigateToInstallStep();
            }
        }
    }

}
