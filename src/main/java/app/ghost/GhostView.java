/*
 * Draws a host view in its place while the host itself is kept INVISIBLE, using a hardware layer
 * and the transform held in transformMatrix. Attaching marks the host with its R.id.ghost_view
 * tag, adds the pre-draw listener to the host's tree and hides it; detaching reverses each step.
 * setVisibility keeps the ghost and host opposite while this ghost owns the tag.
 */
package app.ghost;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;

import ble.BleGattLogger;
import viewtree.GhostPreDrawListener;

/**
 * Draws the host view in its own layer while the host itself stays hidden.
 */
public final class GhostView extends ViewGroup implements GhostTarget{
    public static final int MODE_DEFAULT;
    public final View hostView;
    /**
     * Applied with Canvas.setMatrix in onDraw; while null, that call resets the canvas to the
     * identity matrix.
     */
    public Matrix transformMatrix;
    public ViewGroup originalParent;
    public int pendingFlag;
    public View ghostedView;
    public final GhostPreDrawListener preDrawListener = new GhostPreDrawListener(1,this);

    public GhostView(View view) {
        super(view.getContext());
        this.hostView = view;
        // ViewGroups skip onDraw by default; this flag makes the ghost draw.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
    }


    static {
        MODE_DEFAULT = 0;
    }

    /**
     * Keeps the group's current left and top and gives it the view's width and height.
     */
    public static void setGroupBounds(View view, ViewGroup viewGroup) {
        GhostViewUtils.layout(viewGroup,viewGroup.getLeft(),viewGroup.getTop(), viewGroup.getLeft() + view.getWidth(), viewGroup.getTop() + view.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BleGattLogger.setGhostDrawing(canvas, true);
        canvas.setMatrix(transformMatrix);
        // Briefly make the host visible so its display list is refreshed
        GhostViewUtils.setVisibility(hostView, View.VISIBLE);
        hostView.invalidate();
        GhostViewUtils.setVisibility(hostView, View.INVISIBLE);
        // The host is drawn through drawChild even though it is never added as a child of this
        // group.
        drawChild(canvas, hostView, getDrawingTime());
        BleGattLogger.setGhostDrawing(canvas, false);
    }

    @Override
    public final void setGhostTarget(View view, ViewGroup viewGroup) {
        this.originalParent = viewGroup;
        this.ghostedView = view;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag records that this ghost owns the host; setVisibility checks it before touching
        // the host.
        hostView.setTag(R.id.ghost_view, this);
        hostView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        GhostViewUtils.setVisibility(hostView, View.INVISIBLE);
        // The old parent is invalidated so it redraws without the now hidden host.
        if (hostView.getParent() != null) {
            ((View) hostView.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        hostView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        GhostViewUtils.setVisibility(hostView, View.VISIBLE);
        hostView.setTag(R.id.ghost_view, null);
        if (hostView.getParent() != null) {
            ((View) hostView.getParent()).invalidate();
        }
        // super runs last, after the host is visible again and untagged.
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    @Override
    public final void setVisibility(int i) {
        super.setVisibility(i);
        if (hostView.getTag(R.id.ghost_view) == this) {
            // Example: showing the ghost hides the host, and GONE or INVISIBLE on the ghost makes
            // the host VISIBLE again, so one copy is on screen.
            GhostViewUtils.setVisibility(hostView, i == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
