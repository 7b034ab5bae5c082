package app.dispatch2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The positive, negative and neutral buttons of a dialog, each with the message its click sends
 * to the dialog's TaggedHandler (kind 0: the message runs the button's click listener); every
 * click then dismisses the dialog (ClickDispatcher kind 0).
 */
public final class ActionButtonsHolder {
    public final DialogInterface dialog;
    public final Handler handler;
    public View firstButton;
    public View secondButton;
    public View thirdButton;
    public Message firstButtonMessage;
    public Message secondButtonMessage;
    public Message thirdButtonMessage;

    public ActionButtonsHolder(DialogInterface dialog) {
        this.dialog = dialog;
        this.handler = new TaggedHandler(dialog);
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; with no listener
     * the click only dismisses the dialog.
     */
    public void setButton(int which, View button, DialogInterface.OnClickListener listener) {
        Message message = listener != null ? handler.obtainMessage(which, listener) : null;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            firstButton = button;
            firstButtonMessage = message;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            secondButton = button;
            secondButtonMessage = message;
        } else {
            thirdButton = button;
            thirdButtonMessage = message;
        }
        button.setOnClickListener(new ClickDispatcher(0, this));
    }
}
