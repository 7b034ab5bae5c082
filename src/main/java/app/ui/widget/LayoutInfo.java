package app.ui.widget;

import android.view.View;

/**
 * One coach-mark card of a dashboard device: the view it shows, the view inside it that the mark
 * points at, and the title and description string resources.
 */
public final class LayoutInfo {

    public View container;
    public int titleRes;
    public int descriptionRes;
    /**
     * The id of the view the mark points at; -1, which no view id equals, points at the whole card.
     */
    public int anchorId = -1;
}
