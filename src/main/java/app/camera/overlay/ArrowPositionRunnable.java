/*
 * Places the coach mark's icon container, arrow and message block around the current marker's
 * anchor once the icon has been laid out. CoachMarkFragment posts this runnable to the icon view.
 * It reads and writes the fragment's fields directly: it refreshes anchorTop and arrowMargin, sets
 * the container's margins, reveals the icon that showStep hid, and then rebuilds the layout's
 * constraints. Placement TOP stacks the message, arrow and icon upward from the bottom edge, and
 * any other placement stacks them downward from the top edge.
 */
package app.camera.overlay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.model.Placement;

import com.honeywell.android.lyric.R;

/**
 * This class positions the coach mark icon and arrow relative to the current marker's anchor
 */

public final class ArrowPositionRunnable implements Runnable {


    /**
     * The fragment whose views, current marker and offsets are read and updated; the fragment
     * holds one instance of this runnable in a final field and reuses it for every step.
     */
    public final CoachMarkFragment owner;

    public ArrowPositionRunnable(CoachMarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With no current marker nothing is measured, moved or shown.
        if (owner.currentMarker != null) {
            owner.anchorTop = owner.currentMarker.anchor.top;
            // get centre of the icon container; must be called after icon added
            final int iconCentreX = owner.iconContainer.getWidth() / 2;
            // Halving the measured size gives the offset from the container's corner to its
            // centre. These sizes only hold once layout has run, which is why the fragment posts
            // this runnable to the view instead of calling it directly.
            final int iconCentreY = owner.iconContainer.getHeight() / 2;

            // get icon and arrow margins
            final int iconMarginLeft = owner.currentMarker.anchor.left - iconCentreX;
            // Example: a container 80 px wide and anchor.left 300 give a left margin of 260, so
            // the icon's centre lands on x 300. For TOP, a display height of 1920, anchorTop 500
            // and a half-height of 40 give arrowMargin 1380, counted up from the bottom edge;
            // otherwise the same anchor with statusBarOffset 0 gives 460, counted down from the
            // top edge.
            if (owner.currentMarker.placement == Placement.TOP) {
                owner.arrowMargin = owner.getResources().getDisplayMetrics().heightPixels - owner.anchorTop - iconCentreY;
            } else {
                // statusBarOffset is the gap the fragment measured in onCreate between the content
                // view's top and the visible frame's top.
                owner.arrowMargin = owner.anchorTop - iconCentreY + owner.statusBarOffset;
            }

            // set image's margin
            final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = iconMarginLeft;
            // The fresh params carry only size and margins. The margin on the side facing the
            // parent edge that the container is connected to below carries arrowMargin, and the
            // other side is zeroed.
            if (owner.currentMarker.placement == Placement.TOP) {
                params.topMargin = 0;
                params.bottomMargin = owner.arrowMargin;
            } else {
                params.topMargin = owner.arrowMargin;
                params.bottomMargin = 0;
            }
            owner.iconContainer.setLayoutParams(params); // causes layout update

            // initially we hid the icon, show it as we are now in a much better place
            (owner.iconContainer.getChildAt(0)).setVisibility(View.VISIBLE);

            // The constraint rebuild starts from a clone of the layout's current state, so links
            // left by an earlier step with the other placement are cleared first. Without this,
            // the container and arrow would be tied to both vertical edges at once.
            if (owner.currentMarker.placement == Placement.TOP) {
                owner.arrowView.setImageResource(R.drawable.ic_triangle_down);
                ConstraintSet set = new ConstraintSet();
                set.clone(owner.coachMarkLayout);

                set.clear(owner.iconContainer.getId(), ConstraintSet.LEFT);
                set.clear(owner.iconContainer.getId(), ConstraintSet.TOP);
                set.clear(owner.arrowView.getId(), ConstraintSet.LEFT);
                set.clear(owner.arrowView.getId(), ConstraintSet.TOP);
                set.clear(owner.arrowView.getId(), ConstraintSet.RIGHT);
                set.clear(owner.msgLayout.getId(), ConstraintSet.TOP);

                // TOP chain: the container sits on the parent's bottom edge, the arrow is centred
                // horizontally just above it, and the message block sits above the arrow, so the
                // down-pointing triangle lies between the text and the icon.
                set.connect(owner.iconContainer.getId(), ConstraintSet.LEFT, owner.coachMarkLayout.getId(), ConstraintSet.LEFT);
                set.connect(owner.iconContainer.getId(), ConstraintSet.BOTTOM, owner.coachMarkLayout.getId(), ConstraintSet.BOTTOM);
                set.connect(owner.arrowView.getId(), ConstraintSet.LEFT, owner.iconContainer.getId(), ConstraintSet.LEFT);
                set.connect(owner.arrowView.getId(), ConstraintSet.BOTTOM, owner.iconContainer.getId(), ConstraintSet.TOP);
                set.connect(owner.arrowView.getId(), ConstraintSet.RIGHT, owner.iconContainer.getId(), ConstraintSet.RIGHT);
                set.connect(owner.msgLayout.getId(), ConstraintSet.BOTTOM, owner.arrowView.getId(), ConstraintSet.TOP);
                set.applyTo(owner.coachMarkLayout);
            } else {
                owner.arrowView.setImageResource(R.drawable.ic_triangle_up);
                ConstraintSet set = new ConstraintSet();
                set.clone(owner.coachMarkLayout);

                set.clear(owner.iconContainer.getId(), ConstraintSet.LEFT);
                set.clear(owner.iconContainer.getId(), ConstraintSet.BOTTOM);
                set.clear(owner.arrowView.getId(), ConstraintSet.LEFT);
                set.clear(owner.arrowView.getId(), ConstraintSet.BOTTOM);
                set.clear(owner.arrowView.getId(), ConstraintSet.RIGHT);
                set.clear(owner.msgLayout.getId(), ConstraintSet.BOTTOM);

                // Mirror chain: the container sits on the parent's top edge, the arrow is centred
                // just below it, and the message block sits below the arrow.
                set.connect(owner.iconContainer.getId(), ConstraintSet.LEFT, owner.coachMarkLayout.getId(), ConstraintSet.LEFT);
                set.connect(owner.iconContainer.getId(), ConstraintSet.TOP, owner.coachMarkLayout.getId(), ConstraintSet.TOP);
                set.connect(owner.arrowView.getId(), ConstraintSet.LEFT, owner.iconContainer.getId(), ConstraintSet.LEFT);
                set.connect(owner.arrowView.getId(), ConstraintSet.RIGHT, owner.iconContainer.getId(), ConstraintSet.RIGHT);
                set.connect(owner.arrowView.getId(), ConstraintSet.TOP, owner.iconContainer.getId(), ConstraintSet.BOTTOM);
                set.connect(owner.msgLayout.getId(), ConstraintSet.TOP, owner.arrowView.getId(), ConstraintSet.BOTTOM);
                set.applyTo(owner.coachMarkLayout);
            }
        }
    }
}
