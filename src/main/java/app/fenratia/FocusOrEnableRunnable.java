package app.fenratia;

import android.view.View;
import android.view.ViewParent;

/**
 * Helper for FenraTia that will change focus to the given view, if it's a child of the parent,
 * or enable the given view again
 */

public final class FocusOrEnableRunnable implements Runnable {

    public final View view;
    public final int type;

    public FocusOrEnableRunnable(final View v, final int t) {
        this.type = t;
        this.view = v;
    }

    @Override
    public final void run() {
        // Type 0 hands focus to the view through its parent, so the view must be attached; a
        // detached view has no parent.
        if (type == 0) {
            final Integer mask = ProMonitoringFragment.CONTACTS_PERMISSION_REQUEST;
            final ViewParent vParent = view.getParent();
            vParent.requestChildFocus(view, view);
        } else {
            // Any other type makes the view both enabled and clickable again.
            view.setEnabled(true);
            view.setClickable(true);
        }
    }
}
