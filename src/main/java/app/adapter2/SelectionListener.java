package app.adapter2;

/**
 * The screen that a CheckableListAdapter reports a picked row to. The adapter's row click
 * (ActionClickListener, action 2) hands the picked ListItemModel to this screen.
 */
public interface SelectionListener {
}
