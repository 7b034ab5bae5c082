/*
 * Handles the positive button of message dialogs for three kinds of screen, choosing the action by
 * type and casting the untyped target to match; the negative and neutral buttons do nothing. Each
 * constructor fixes type and the progress flag. The first takes type from the caller with the flag
 * always true. The second uses type 2 with a caller-given flag, and the third uses type 3, which
 * lands in the default branch.
 */
package app.diy7;

import alexa.linking.ui.DalraRexFragment;
import app.camera.overlay.MessageDialogFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity;
import app.caspian.settings.MaintenanceCycleFragment;
import ui.dialog.DialogListener;
import ex.WifiSelectionFragment;

public final class MultiDialogClickListener implements DialogListener {

    public final int type;
    /**
     * Held as Object, so the cast in doPositiveClick must match the type; a mismatched target
     * fails with ClassCastException at click time.
     */
    public final Object target;
    public final MessageDialogFragment dialog;
    public final boolean showProgress;

    public MultiDialogClickListener(WifiDiscoveryFragment target, MessageDialogFragment dialog, int i) {
        type = i;
        this.target = target;
        this.dialog = dialog;
        showProgress = true;
    }

    public MultiDialogClickListener(MessageDialogFragment dialog, boolean showProgress1, DalraRexActivity target) {
        type = 2;
        this.dialog = dialog;
        showProgress = showProgress1;
        this.target = target;
    }

    public MultiDialogClickListener(boolean showProgress, MaintenanceCycleFragment target, MessageDialogFragment dialog) {
        type = 3;
        this.showProgress = showProgress;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void doNegativeClick() {

    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        // Example: type 1 from the first constructor dismisses the dialog, then shows progress on
        // the WifiSelectionFragment and refreshes its list.
        switch (type) {
            case 0:
                dialog.dismiss();
                if (showProgress) {
                    ((WifiNetworkFragment) target).showProgressbar();
                    ((WifiNetworkFragment) target).resetWifiScan();
                }
                break;
            case 1:
                dialog.dismiss();
                if (showProgress) {
                    ((WifiSelectionFragment) target).showProgressbar();
                    ((WifiSelectionFragment) target).refreshWifiList();
                }
                break;
            case 2:
                // For type 2 the flag chooses between finishing the activity and showing a new
                // DalraRexFragment in its detail pane.
                dialog.dismiss();
                if (showProgress) {
                    ((DalraRexActivity) target).finish();
                } else {
                    ((DalraRexActivity) target).updateDetailPane(new DalraRexFragment());
                }
                break;
            default:
                // Unlike the other branches, the cycle is saved, with false, before the dialog is
                // dismissed; when the flag is false only the dismissal happens.
                if (showProgress) {
                    MaintenanceCycleFragment.saveMaintenanceCycle((MaintenanceCycleFragment) target, false);
                }
                dialog.dismiss();
                break;
        }
    }

}
