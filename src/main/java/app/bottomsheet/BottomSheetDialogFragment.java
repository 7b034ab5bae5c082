package app.bottomsheet;

import android.app.Dialog;

import app.dispatch2.BaseDialogFragment;

public class BottomSheetDialogFragment extends BaseDialogFragment {
    @Override
    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            boolean hideable = bottomSheetDialog.getBottomSheetBehavior().s;
        }
        super.dismiss();
    }

    @Override
    public final Dialog createDialog() {
        // Passes the fragment's theme; 0 makes the dialog resolve its own default theme.
        return new BottomSheetDialog(getContext(), this.theme);
    }
}
