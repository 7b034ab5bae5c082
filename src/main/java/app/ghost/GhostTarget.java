package app.ghost;

import android.view.View;
import android.view.ViewGroup;

/**
 * A stand-in drawn in place of a view that is moved out of its parent: GhostView draws it, and
 * DeviceEventHandler forwards the visibility to its wrapped view.
 */
public interface GhostTarget {
    void setVisibility(int visibility);

    /** The view to draw and the parent it is drawn over. */
    void setGhostTarget(View view, ViewGroup viewGroup);
}
