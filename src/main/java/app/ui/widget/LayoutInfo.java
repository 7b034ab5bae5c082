package app.ui.widget;

import android.widget.LinearLayout;

public final class LayoutInfo {

    public LinearLayout container;
    public int columnCount;
    public int rowCount;
    /**
     * Starts at -1, which no zero-based position can equal.
     */
    public int selectedIndex = -1;
}
