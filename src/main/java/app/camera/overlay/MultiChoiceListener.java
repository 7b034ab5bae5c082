/*
 * Mirrors each checkbox change into the owning MessageDialogFragment's selectedItems by label. It
 * also stores the resulting positiveEnabled on the owner, so onResume can restore the button state
 * later.
 */
package app.camera.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * This class tracks the checked items and enables the positive button only while at least one is checked.
 */

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final MessageDialogFragment owner;

    public MultiChoiceListener(MessageDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the item's position in items; the label, not the index, is what gets stored.
        String item = owner.items.get(which).toString();
        if (owner.selectedItems == null) {
            owner.selectedItems = new ArrayList();
        }

        if (isChecked) {
            owner.selectedItems.add(item);
        } else {
            // Removal is by value, so if two identical labels are both checked, unchecking one
            // removes a single copy.
            owner.selectedItems.remove(item);
        }
        // Example: checking A and then B enables the button, unchecking A keeps it enabled, and
        // unchecking B empties the list and disables it.
        owner.positiveEnabled = !owner.selectedItems.isEmpty();
        Dialog dialog1 = owner.getDialog();
        if (dialog1 != null && ((AlertDialog) owner.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) owner.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(owner.positiveEnabled);
        }
    }
}
