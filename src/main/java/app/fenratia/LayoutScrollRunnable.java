package app.fenratia;

import android.graphics.Rect;
import android.view.View;

/**
 * Posted to the main thread for a form row. Kind 0 scrolls the row into view: the scrolling
 * parents (the screen's ScrollView) move until the whole row shows, so an invalid field that is
 * off screen becomes visible with its error.
 */
public final class LayoutScrollRunnable implements Runnable {
    public final View layout;
    public final int kind;

    public LayoutScrollRunnable(View layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The rectangle is in the row's own coordinates; each parent converts and scrolls.
                Rect rowBounds = new Rect(0, 0, layout.getWidth(), layout.getHeight());
                layout.requestRectangleOnScreen(rowBounds, false);
                break;
            }
            default:
                break;
        }
    }
}
