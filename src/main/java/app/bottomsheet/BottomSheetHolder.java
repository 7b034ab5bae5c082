package app.bottomsheet;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;

import app.camera.settings4.CommandControlFragment;

/**
 * Bottom sheet callback shared by several screens; index picks the screen. BottomSheetDialog
 * registers one, with index 0, in the behavior's callback list; GalviTecHandlerActivity uses 2,
 * CommandControlFragment 3 and DashboardFragment 4.
 */
public final class BottomSheetHolder extends BottomSheetBehavior.BottomSheetCallback {
    public final int index;
    public final Object bottomSheetDialog;

    public BottomSheetHolder(int index, Object bottomSheetDialog) {
        this.index = index;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {
        switch (index) {
            case 0:
                // A dialog whose sheet was swiped away is cancelled.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((Dialog) bottomSheetDialog).cancel();
                }
                break;
            case 2: {
                GalviTecHandlerActivity activity = (GalviTecHandlerActivity) bottomSheetDialog;
                // The separator shows only while the sheet is collapsed.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.bumpLineImage.setVisibility(View.INVISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.bumpLineImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {
                CommandControlFragment fragment = (CommandControlFragment) bottomSheetDialog;
                // The expanded sheet gets its own toolbar; collapsing gives the card's back.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    fragment.bumpLineSeparator.setVisibility(View.INVISIBLE);
                    fragment.showBottomSheetToolbar();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    fragment.bumpLineSeparator.setVisibility(View.VISIBLE);
                    fragment.removeBottomSheetToolbar();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // The screens act on settled states only (onStateChanged), not on each drag offset.
    }
}
