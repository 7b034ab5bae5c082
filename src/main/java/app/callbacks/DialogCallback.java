package app.callbacks;

import app.diy6.IriNamingFragment;
import ui.dialog.DialogListener;

/**
 * Button handler of the naming step's dialogs. Kind 0 is the socket error dialog of
 * IriNamingFragment, whose only button cancels the install, as the same dialog of the configure
 * step does.
 */
public final class DialogCallback implements DialogListener {
    public final int kind;
    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void doPositiveClick() {
        switch (kind) {
            case 0:
                ((IriNamingFragment) target).onDIYCanceled();
                break;
            default:
                break;
        }
    }

    /** The dialogs of this handler have a single button. */
    @Override
    public void doNegativeClick() {
    }

    /** The dialogs of this handler have a single button. */
    @Override
    public void doNeutralClick() {
    }
}
