/*
 * Gives an ImageFilterView a rounded-rect outline over its full size. Mode 0 takes the radius as a
 * fraction of the shorter side from getRoundPercent, and any other mode uses getRound as the
 * radius directly.
 */
package app.ui.effects;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageFilterOutlineProvider extends ViewOutlineProvider {

    public final int mode;
    public final ImageFilterView imageView;

    public ImageFilterOutlineProvider(ImageFilterView imageView, int mode) {
        super();
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void getOutline(View host, Outline outline) {
        ImageFilterView view = this.imageView;
        int mode = this.mode;
        if(mode == 0) {
            int width = view.getWidth();
            int height = view.getHeight();
            // Half the shorter side times the round percent. For example, 80x60 with 0.5 gives 15.
            float max = Math.min(width, height) * view.getRoundPercent() / 2f;
            outline.setRoundRect(0, 0, width, height, max);
            return;
        }

        // Every non-zero mode lands here, with no further check of the mode value.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getRound());
    }
}
