/*
 * Rounds a MotionLabel's outline over its full bounds. Mode 0 multiplies the label's t field by
 * half the shorter side to get the radius, and any other mode uses its w field as the radius.
 */
package app.ui.effects;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class MotionLabelOutlineProvider extends ViewOutlineProvider {

    public final MotionLabel label;
    public final int  mode;

    public MotionLabelOutlineProvider(MotionLabel label, int mode) {
        super();
        this.mode = mode;
        this.label = label;
    }

    @Override
    public final void getOutline(View host, Outline outline) {

        MotionLabel label = this.label;
        int mode = this.mode;

        if(mode == 0) {
            int width = label.getWidth();
            int height = label.getHeight();
            // For example, 200x50 with t of 0.4 gives radius 10.
            outline.setRoundRect(0, 0, width, height, ((float)Math.min(width, height)) * label.t / 2f);
        }
        else {
            outline.setRoundRect(0, 0, label.getWidth(), label.getHeight(), label.w);
        }

    }
}
