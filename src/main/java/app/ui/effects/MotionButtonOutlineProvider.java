/*
 * Rounds a MotionButton's outline over its full bounds. Mode 0 multiplies the button's o field by
 * half the shorter side to get the radius, and any other mode uses its s field as the radius.
 */
package app.ui.effects;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class MotionButtonOutlineProvider extends ViewOutlineProvider {

    public final MotionButton button;
    public final int mode;

    public MotionButtonOutlineProvider(MotionButton button, int mode) {
        super();
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void getOutline(View host, Outline outline) {
        MotionButton button = this.button;
        int mode = this.mode;
        if(mode == 0) {
            int width = button.getWidth();
            int height = button.getHeight();
            // For example, 120x48 with o of 1 gives radius 24.
            outline.setRoundRect(0, 0, width, height, ((float)Math.min(width, height)) * button.o / 2f);
        }
        else {
            outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.s);
        }

    }
}
