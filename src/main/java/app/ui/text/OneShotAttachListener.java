/*
 * Reacts only to a view's next attach: it unregisters itself, then hands the view to
 * ViewAttachHelper.dispatchAttached; detach events do nothing.
 */
package app.ui.text;

import android.view.View;

import app.lyric.compat.ViewAttachHelper;

import java.util.WeakHashMap;

import app.lyric.compat.ViewCompatState;

public final class OneShotAttachListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Removing itself before dispatching means later attaches of the same view are not
        // dispatched again.
        view.removeOnAttachStateChangeListener(this);
        // Only read; the value is not used.
        WeakHashMap weakHashMap = ViewCompatState.viewStates;
        ViewAttachHelper.dispatchAttached(view);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
