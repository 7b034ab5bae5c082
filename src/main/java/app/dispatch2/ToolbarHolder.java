package app.dispatch2;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar used as the action bar, with the window callback that hears of its menu panel
 * (CompatHolder closes the toolbar's menus through it).
 */
public final class ToolbarHolder {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;

    public ToolbarHolder(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}
