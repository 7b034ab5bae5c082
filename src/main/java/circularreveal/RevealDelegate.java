package circularreveal;

import android.graphics.Canvas;

/**
 * Used to defer draw calls to the target view.
 */
public interface RevealDelegate {
    /**
     * Whether the delegate view itself is opaque.
     *
     * @return {@code true} if the delegate view is opaque.
     */
    boolean isContentOpaque();

    /**
     * Draw self.
     */
    void drawContent(Canvas canvas);
}
