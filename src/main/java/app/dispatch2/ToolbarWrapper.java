/*
 * Holds a ToolbarHolder for code that takes the i3_2 interface.
 */
package app.dispatch2;

import androidx.appcompat.widget.i3_2;

public final class ToolbarWrapper implements i3_2 {
    public final ToolbarHolder menuView;

    public ToolbarWrapper(ToolbarHolder toolbarHolder) {
        this.menuView = toolbarHolder;
    }
}
