package uitask;

import androidx.fragment.app.FragmentActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.wifi6.DiyWld3WifiConnectFragment;
import app.wifi6.ErrorDialogActions;
import dialog.DialogParams;

/**
 * Shows the Wi-Fi connect screen's error dialog on the thread it runs on (posted with
 * runOnUiThread by the socket failure callbacks). The one button carries the given text, and its
 * click goes to ErrorDialogActions of the given type.
 */
public final class DialogRunnable implements Runnable {
    private final String title;
    private final String message;
    private final String buttonText;
    private final DiyWld3WifiConnectFragment owner;
    private final int type;

    public DialogRunnable(String title, String message, String buttonText, DiyWld3WifiConnectFragment owner, int type) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        FragmentActivity activity = owner.getActivity();
        // The fragment may have left its activity before this ran: nothing to show then.
        if (activity == null) {
            return;
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = message;
        dialogParams.buttons = new DialogButton(buttonText, null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.setCancelable(false);
        dialog.dialogListener = new ErrorDialogActions(owner, type);
        dialog.show(activity.getSupportFragmentManager(), "Socket_Error", true);
    }
}
