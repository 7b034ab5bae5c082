/*
 * Routes the buttons of the provisioning error dialog back to ProvisioningFragment, choosing the
 * action by actionType. ProvisioningFragment.showProvisioningError creates it with type 0. For
 * that type, positive restarts provisioning with the progress views shown, and negative leaves the
 * step. Other types only act on positive, where they reset the logic data and cancel the flow.
 */
package provisioning.ui;

import android.view.View;

import app.diy.setup.SetupState;
import ui.dialog.DialogListener;

public final class ProvisioningClickListener implements DialogListener {

    public final int actionType;

    public final ProvisioningFragment owner;

    public ProvisioningClickListener(ProvisioningFragment fragment, int _actionType) {
        this.actionType = _actionType;
        this.owner = fragment;
    }

    @Override
    public final void doNegativeClick() {
        switch (this.actionType) {
            case 0: {
                ProvisioningFragment fragment = this.owner;
                // Goes back when the BLE device is paired and a setup session exists; otherwise
                // goes to the install step. provisioningLogic is only set once startProvisioning
                // has run.
                if (fragment.provisioningLogic.bleService.isBlePaired() && SetupState.instance.session != null) {
                    fragment.navigateToPrevious();
                } else {
                    fragment.navigateToInstallStep();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.actionType) {
            case 0: {
                View progressBar = this.owner.progressBar;
                // progressBar is null before the view is created; descriptionView is set alongside
                // it in onCreateView, so it is shown under the same check.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    this.owner.descriptionView.setVisibility(View.VISIBLE);
                }

                // Provisioning restarts even when the progress views do not exist.
                this.owner.startProvisioning();
                break;
            }
            default: {
                // Any non-zero type resets the logic data and then cancels the DIY flow.
                this.owner.provisioningLogic.resetData();
                this.owner.onDIYCanceled();
            }
        }

    }

}
