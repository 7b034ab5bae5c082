package androidx.recyclerview.widget;

import android.view.View;

/**
 * The edges a bounds check compares (the app's own class, used by app.core.MessengerIpcClient
 * kind 2): the parent's start and end, and each child's start and end along the layout axis.
 */
public interface BoundsCheckCallback {
    /** The parent's end edge. */
    int a();

    /** The child's start edge. */
    int b(View child);

    /** The child at index. */
    View c(int index);

    /** The parent's start edge. */
    int d();

    /** The child's end edge. */
    int e(View child);
}
