/*
 * When a floating action button is attached, shifts it horizontally by the bar's y value for the
 * stored index. It then calls the button's m with true and a BottomAppBarFabRestoreCallback built
 * from this callback.
 */
package ui.bottombar;

import app.lyric.util.AppHelper;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabMoveCallback extends AppHelper {
    public final int index;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabMoveCallback(BottomAppBar bottomAppBar, int index) {
        this.bottomAppBar = bottomAppBar;
        this.index = index;
    }

    @Override // app.lyric.util.AppHelper
    public final void onFabAttached(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(this.bottomAppBar.y(this.index));
        floatingActionButton.m(new BottomAppBarFabRestoreCallback(this), true);
    }
}
