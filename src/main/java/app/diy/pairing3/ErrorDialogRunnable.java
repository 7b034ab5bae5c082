/*
 * Builds and shows a modal error dialog for one of two BLE pairing fragments, using the title and
 * message string resources the runnable was built with. The error kind picks the branch. Kind 0
 * treats the fragment as a DiyCaspianBlePairingFragment and uses the message as it is. Any other
 * kind treats it as a DiyBlePairingFragment and formats the message with the current BleDiyState
 * variant title. Both branches show a non-cancelable dialog with one OK button, tagged
 * "pairing_error", and only when the fragment still has an activity and fragment manager. The
 * fragment's real class must match the kind, or the cast throws ClassCastException.
 */
package app.diy.pairing3;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import contractor2.DialogClickHandler;
import app.diy.pairing4.DiyBlePairingFragment;
import diy.ble2.BleDiyState;

public final class ErrorDialogRunnable implements Runnable {
    @Override
    public final void run() {
        MessageDialogFragment messageDialogFragment;
        int kind = this.errorKind;
        int messageRes = this.messageRes;
        int titleRes = this.titleRes;
        BlePairingFragment blePairingFragment = this.fragment;
        // Only kind 0 goes to the Caspian branch, so kind 1, 2 or -1 all build the generic dialog.
        switch (kind) {
            case 0:
                DiyCaspianBlePairingFragment diyCaspianBlePairingFragment = (DiyCaspianBlePairingFragment) blePairingFragment;
                int defaultCode = DiyCaspianBlePairingFragment.defaultCode;
                DialogParams params = new DialogParams();
                params.title = diyCaspianBlePairingFragment.getString(titleRes);
                params.message = diyCaspianBlePairingFragment.getString(messageRes);
                // Only the positive slot of DialogButton is filled; the other two are null, so OK
                // is the only button.
                params.buttons = new DialogButton(diyCaspianBlePairingFragment.getString(R.string.alert_button_ok), null, null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(params);
                // Non-cancelable, so the dialog can't be dismissed by back or an outside tap and
                // only the OK button closes it.
                newInstance.setCancelable(false);
                // The click handler gets the owning fragment and the code 10; the other branch
                // uses 13, so the two dialogs reach different handling.
                newInstance.dialogListener = new DialogClickHandler(diyCaspianBlePairingFragment, 10);
                FragmentActivity activity = diyCaspianBlePairingFragment.getActivity();
                // A detached fragment has no activity; the dialog is then built but silently never
                // shown.
                if (activity == null) {
                    return;
                }
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager == null) {
                    return;
                }
                newInstance.show(supportFragmentManager, "pairing_error", true);
                return;
            default:
                Object[] formatArgs = new Object[1];
                DiyBlePairingFragment diyBlePairingFragment = (DiyBlePairingFragment) blePairingFragment;
                int defaultValue = DiyBlePairingFragment.DEFAULT_VALUE;
                DialogParams params2 = new DialogParams();
                params2.title = diyBlePairingFragment.getString(titleRes);
                // The message resource must take one format argument, filled with the string for
                // the current variant title.
                formatArgs[0] = diyBlePairingFragment.getString(BleDiyState.getVariantTitleResId());
                params2.message = diyBlePairingFragment.getString(messageRes, formatArgs);
                params2.buttons = new DialogButton(diyBlePairingFragment.getString(R.string.alert_button_ok), null, null);
                MessageDialogFragment newInstance2 = MessageDialogFragment.newInstance(params2);
                newInstance2.setCancelable(false);
                newInstance2.dialogListener = new DialogClickHandler(diyBlePairingFragment, 13);
                messageDialogFragment = newInstance2;
                FragmentActivity activity2 = diyBlePairingFragment.getActivity();
                if (activity2 == null) {
                    return;
                }
                FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
                if (supportFragmentManager2 == null) {
                    return;
                }
                messageDialogFragment.show(supportFragmentManager2, "pairing_error", true);
                return;
        }
    }

    // errorKind 0 targets a DiyCaspianBlePairingFragment, any other value a DiyBlePairingFragment
    public final int errorKind;
    /**
     * Cast in run() to the subclass that errorKind selects, so the two must agree.
     */
    public final BlePairingFragment fragment;
    public final int titleRes;
    public final int messageRes;

    /**
     * errorKind comes last in the parameters, after the two string resource ids, although run()
     * reads it first.
     */
    public ErrorDialogRunnable(BlePairingFragment fragment, int titleRes, int messageRes, int errorKind) {
        this.errorKind = errorKind;
        this.fragment = fragment;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }
}
