/*
 * Dialog that hosts its content inside a bottom sheet. Every setContentView variant goes through
 * attachContent, which makes ensureContainer inflate a container layout on first use, finds the
 * sheet frame and its BottomSheetBehavior, adds the caller's view to the frame and hands the whole
 * container to the base dialog. The cancelable flag is shared state: it decides whether the
 * behavior is hideable, and the registered callback cancels the dialog once the sheet is hidden.
 * onStart brings a hidden sheet back to collapsed.
 */
package app.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatDialog;
import app.dispatch2.ClickDispatcher;
import app.viewdelegate.ViewDelegate;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.android.lyric.R;

public final class BottomSheetDialog extends AppCompatDialog {
    /**
     * Mirrors the base dialog's cancelable setting; ensureContainer copies it into setHideable
     * when the behavior is first made, and setCancelable passes on later changes.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean canceledOnTouchOutsideSet;
    public BottomSheetBehavior bottomSheetBehavior;
    public FrameLayout container;
    /**
     * Index 0 makes this holder cancel this dialog once the sheet reaches STATE_HIDDEN.
     */
    public final BottomSheetHolder callback = new BottomSheetHolder(0, this);

    @Override
    public final void setContentView(int i) {
        super.setContentView(attachContent(null, i, null));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(attachContent(view, 0, null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(attachContent(view, 0, layoutParams));
    }

    public BottomSheetDialog(Context context, int i) {
        super(context, resolveTheme(context, i));
        // Feature id 1 is Window.FEATURE_NO_TITLE, so no title bar sits above the sheet.
        getDelegate().requestWindowFeature(1);
    }

    // A theme of 0 falls back to the bottomSheetDialogTheme attribute, then to the default bottom sheet style.
    private static int resolveTheme(Context context, int i) {
        if (i == 0) {
            TypedValue same = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, same, true)) {
                return same.resourceId;
            }
            return R.style.Theme_Design_Light_BottomSheetDialog;
        }
        return i;
    }

    @Override
    public final void cancel() {
        // Called for its side effect of building the container and behavior if neither exists yet.
        getBottomSheetBehavior();
        super.cancel();
    }

    public final void ensureContainer() {
        if (this.container == null) {
            this.container = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
            this.bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) this.container.findViewById(R.id.design_bottom_sheet));
            // Registered once: the behavior skips a callback it already holds.
            this.bottomSheetBehavior.addBottomSheetCallback(this.callback);
            this.bottomSheetBehavior.setHideable(this.cancelable);
        }
    }

    /**
     * Can be called before any setContentView; the first call inflates the container and creates
     * the behavior.
     */
    public final BottomSheetBehavior getBottomSheetBehavior() {
        if (this.bottomSheetBehavior == null) {
            ensureContainer();
        }
        return this.bottomSheetBehavior;
    }

    public final FrameLayout attachContent(View view, int i, ViewGroup.LayoutParams layoutParams) {
        ensureContainer();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.container.findViewById(R.id.coordinator);
        // A layout id is inflated only when no view was passed; the coordinator is given as parent
        // so the root's layout params resolve, with attachToRoot false because the view is added
        // to the sheet frame next.
        if (i != 0 && view == null) {
            view = getLayoutInflater().inflate(i, coordinatorLayout, false);
        }
        FrameLayout frameLayout = (FrameLayout) this.container.findViewById(R.id.design_bottom_sheet);
        if (layoutParams == null) {
            frameLayout.addView(view);
        } else {
            frameLayout.addView(view, layoutParams);
        }
        coordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(new ClickDispatcher(3, this));
        ViewCompat.setAccessibilityDelegate(frameLayout, new ViewDelegate(this, 1));
        // The sheet consumes its own touches, so they never reach touch_outside behind it.
        frameLayout.setOnTouchListener((sheet, event) -> true);
        // Returns the whole container, not the frame, so the base setContentView installs the
        // coordinator and sheet together.
        return this.container;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Clears flag 67108864, adds the Integer.MIN_VALUE flag and sizes the window to -1 by
            // -1, MATCH_PARENT both ways, so the container spans the screen.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setLayout(-1, -1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        // A behavior left hidden is moved to collapsed each time the dialog starts.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public final void setCancelable(boolean z) {
        super.setCancelable(z);
        // Only a real change is stored; if the behavior does not exist yet, ensureContainer picks
        // up the new value when it creates it.
        if (this.cancelable != z) {
            this.cancelable = z;
            BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHideable(z);
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean z) {
        super.setCanceledOnTouchOutside(z);
        // Enabling outside-touch cancel also sets cancelable, but without calling setHideable on
        // the behavior.
        if (z && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = z;
        this.canceledOnTouchOutsideSet = true;
    }
}
