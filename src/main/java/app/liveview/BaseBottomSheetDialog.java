package app.liveview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet shown over a camera card (push to talk, snapshot, panic alarm). Subclasses read
 * heightOverride and widthOverride from their arguments ("FeatureFrag.Height" / "FeatureFrag.Width",
 * the size of the card area the sheet covers); the sheet takes that size and opens expanded.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /** Height of the sheet in pixels; 0 or less keeps the height of its content. */
    public int heightOverride;
    /** Width of the sheet in pixels; 0 or less keeps the full width. */
    public int widthOverride;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (heightOverride > 0) {
            view.setMinimumHeight(heightOverride);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (widthOverride > 0 && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(widthOverride, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
            if (heightOverride > 0) {
                behavior.setPeekHeight(heightOverride);
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Closes the sheet if it is still shown; allowed after the state is saved, as a finished
     * background task may call it then.
     */
    public final void closeSheet() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
