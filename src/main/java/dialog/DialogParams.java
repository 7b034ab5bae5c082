package dialog;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What a message dialog shows: title, message, buttons and optional choices. MessageDialogFragment
 * reads these fields into its arguments.
 */
public class DialogParams {

    /**
     * Drawable id of the dialog icon; 0 means no icon.
     */
    public int icon;
    public String title;
    /**
     * Shown as HTML.
     */
    public String message;
    /**
     * Second line of text under the message.
     */
    public String subMessage;
    /**
     * The dialog's buttons, a DialogButton.
     */
    public Object buttons;
    /**
     * Texts of a multiple-choice list; null shows no list.
     */
    public ArrayList<CharSequence> choices;
    /**
     * Whether the positive button starts enabled.
     */
    public boolean positiveEnabled = true;
    public boolean cancelable = true;
    public Bundle extraData;

    public DialogParams() {
    }

    public DialogParams(String title, String message, Object buttons) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }
}
