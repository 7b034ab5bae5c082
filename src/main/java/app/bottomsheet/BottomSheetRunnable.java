/*
 * Runnable shared by two tasks chosen by kind: 0 polls a BottomSheetBehavior while it settles, 1
 * holds a handler, so target and view are typed Object to hold either.
 */
package app.bottomsheet;

import android.view.View;

import app.compat.ViewSupport;
import app.drag.DragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.localytics.androidx.o_2;

import java.util.WeakHashMap;

public final class BottomSheetRunnable implements Runnable {
    public final Object target;
    public final Object view;
    public final int kind;
    public int state;
    public boolean posted;

    public BottomSheetRunnable(BottomSheetBehavior behavior, View view, int i) {
        kind = 0;
        target = behavior;
        this.view = view;
        this.state = i;
    }

    /**
     * For kind 1, view holds the String argument and posted the boolean.
     */
    public BottomSheetRunnable(o_2 handler, boolean z, String str, int state) {
        kind = 1;
        target = handler;
        posted = z;
        view = str;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                DragHelper dragHelper = bottomSheetBehavior.v;
                // Kind 0 calls D(state) once the drag helper is absent or has stopped settling;
                // otherwise it reposts itself on the view's next animation frame and polls again.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    bottomSheetBehavior.D(state);
                } else {
                    View targetView = (View) view;
                    WeakHashMap viewProperties = ViewSupport.viewProperties;
                    targetView.postOnAnimation(this);
                }
                // Cleared after every kind-0 run, including the repost branch.
                posted = false;
                break;
            }
            case 1: {
                o_2 localyticsHandler = (o_2) target;
                localyticsHandler.getClass();
                break;
            }
        }
    }

}
