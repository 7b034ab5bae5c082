/*
 * Dialog fragment whose dialog is a BottomSheetDialog.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class BottomSheetDialogFragment extends AppCompatDialogFragment {
    @Override
    public final void dismiss() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // getBottomSheetBehavior inflates the dialog's container first if no content was set
            // yet.
            boolean hideable = bottomSheetDialog.getBottomSheetBehavior().isHideable();
        }
        super.dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment theme of 0 makes BottomSheetDialog resolve its theme from attributes.
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
