/*
 * Handles dialog buttons for a WifiDiscoveryFragment. Only the positive button acts: action 0 just
 * logs, and any other action cancels the DIY setup through the owner.
 */
package app.diy.registration;

import ui.dialog.DialogListener;

import logging.Logger2;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;

public final class DialogActionListener implements DialogListener {
    public final int action;
    public final WifiDiscoveryFragment owner;

    public DialogActionListener(WifiDiscoveryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void doNegativeClick() {

    }

    @Override
    public final void doNeutralClick() {

    }

    @Override
    public final void doPositiveClick() {
        // DeviceStatusRunnable passes 1, so OK on its disconnect dialog cancels setup.
        switch (action) {
            case 0:
                Logger2.info("[DIYREG-CloudConnection]", "View Action -> OK");
                return;
            default:
                Logger2.info("[DIYREG-CloudConnection]", "Action -> Cancel DIY");
                owner.onDIYCanceled();
                return;
        }
    }

}
