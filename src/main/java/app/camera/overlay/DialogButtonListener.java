/*
 * Adapts an AlertDialog button click to one of the three handlers on MessageDialogFragment, chosen
 * by the type fixed at construction.
 */
package app.camera.overlay;

import android.content.DialogInterface;

/**
 * This class forwards dialog button clicks to the owning MessageDialogFragment
 */

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int type;
    public final MessageDialogFragment owner;

    public DialogButtonListener(MessageDialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 means neutral, 1 negative, and any other value positive; onCreateDialog passes 2 for
        // the positive button.
        switch(this.type) {
            case 0:
                owner.onClickNeutralBtn();
                break;
            case 1:
                owner.onClickNegativeBtn();
                break;
            default:
                owner.OnClickPositiveButton();
                break;
        }

    }

}
