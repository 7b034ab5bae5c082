package app.camera.overlay;

import java.io.Serializable;

/**
 * The button labels of a message dialog. A null label leaves that button out; MessageDialogFragment
 * puts this in the dialog's arguments, so it is Serializable.
 */
public final class DialogButton implements Serializable {
    public final String positiveText;
    public final String negativeText;
    public final String neutralText;

    public DialogButton(String positiveText, String negativeText, String neutralText) {
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
    }
}
