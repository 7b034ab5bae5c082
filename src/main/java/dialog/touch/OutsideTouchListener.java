/*
 * Sends touches that land outside a dialog's content area to the dialog as outside-touch events.
 * The content view's bounds are shifted by the window origin offsets taken at construction and
 * tested against the event's coordinates. Touches inside those bounds are not consumed.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Left and top offsets from the rectangle given at construction, added to the content view's
     * position to build the bounds tested in onTouch.
     */
    public final int windowOriginX;
    public final int windowOriginY;

    public OutsideTouchListener(Dialog dialog, Rect originAdjustments) {
        this.dialog = dialog;
        this.windowOriginX = originAdjustments.left;
        this.windowOriginY = originAdjustments.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        View viewFindViewById = v.findViewById(android.R.id.content);
        int left = this.windowOriginX + viewFindViewById.getLeft();
        int top = this.windowOriginY + viewFindViewById.getTop();
        // Example: origin (10, 20) and a 300 by 200 content view at (0, 0) give bounds from 10 to
        // 310 and from 20 to 220, so a touch at (5, 50) counts as outside.
        if (new RectF(left, top, viewFindViewById.getWidth() + left, viewFindViewById.getHeight() + top).contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent motionEventObtain = MotionEvent.obtain(event);
        // Action 4 is MotionEvent.ACTION_OUTSIDE, and it is set on a copy so the original event is
        // left unchanged.
        motionEventObtain.setAction(4);
        v.performClick();
        return this.dialog.onTouchEvent(motionEventObtain);
    }
}
