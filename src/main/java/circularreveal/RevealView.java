/*
 * Declares what a view must offer for the reveal and scrim properties to animate it: reveal cache
 * control, reveal info, scrim color and an overlay drawable.
 */
package circularreveal;

import android.graphics.drawable.Drawable;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

/**
 * A view that supports the circular reveal effect.
 */
public interface RevealView extends RevealDelegate {

    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int color);

    void setRevealInfo(RevealInfo revealInfo);
}
