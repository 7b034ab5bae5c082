/*
 * Supplies a view's outline in one of three ways chosen by mode. Mode 0 rounds an
 * ImageFilterButton by a fraction of its shorter side, mode 1 by its getRound value, and any other
 * mode copies a Chip's drawable outline. The view is cast to the type its mode expects, so the
 * view and mode passed at construction must match.
 */
package app.ui.effects;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ButtonOutlineProvider extends ViewOutlineProvider {

    public final View view;
    public final int  mode;

    public ButtonOutlineProvider(View view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void getOutline(View host, Outline outline) {
        int mode = this.mode;
        View v = this.view;
        switch (mode) {
            case 0: {
                ImageFilterButton button = (ImageFilterButton)v;
                int width = button.getWidth();
                int height = button.getHeight();
                // Radius is half the shorter side times the round percent. For example, 100x40 with 1 gives
                // 20.
                outline.setRoundRect(0, 0, width, height, ((float)Math.min(width, height)) * button.getRoundPercent() / 2f);
                break;
            }
            case 1: {
                ImageFilterButton button = (ImageFilterButton)v;
                int width = button.getWidth();
                int height = button.getHeight();
                // getRound() is used directly as the corner radius.
                outline.setRoundRect(0, 0, width, height, button.getRound());
                break;
            }

            default: {
                Chip chip = (Chip)v;
                ChipDrawable chipState = (ChipDrawable) chip.getChipDrawable();
                if(chipState != null) {
                    chipState.getOutline(outline);
                    return;
                }

                // Without a chip drawable only alpha is set to 0, making the outline transparent.
                outline.setAlpha(0f);
            }
        }
    }
}
