package app.ui.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.camera2.CameraSolutionCardFragment;

/**
 * Follows a screen's bottom sheet. Kind 5: the camera card's clip sheet, whose toolbar, header and
 * list mode follow how far the sheet is drawn out.
 */
public final class BottomSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final Object target;

    public BottomSheetSlideCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The card acts on the offset in onSlide, which also reaches 1.0 when the sheet settles
     * expanded, so a settled state needs nothing more.
     */
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        switch (kind) {
            case 5:
                CameraSolutionCardFragment.onBottomSheetSlide((CameraSolutionCardFragment) target, slideOffset);
                return;
            default:
                return;
        }
    }
}
