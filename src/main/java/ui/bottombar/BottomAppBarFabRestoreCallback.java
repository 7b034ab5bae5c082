package ui.bottombar;

import app.lyric.util.AppHelper;

/**
 * BottomAppBarFabMoveCallback builds this with itself as the argument, and onViewReady adds no
 * behavior.
 */
public final class BottomAppBarFabRestoreCallback extends AppHelper {
    public final BottomAppBarFabMoveCallback moveCallback;

    public BottomAppBarFabRestoreCallback(BottomAppBarFabMoveCallback moveCallback) {
        this.moveCallback = moveCallback;
    }

    @Override // app.lyric.util.AppHelper
    public final void onViewReady() {
        // Nothing left to do once the button is shown again.
    }
}
