package app.items;

/**
 * One row of an action list: the adapter binds it to a row and hands it back, unchanged, to the
 * list's ActionListView when the row is tapped.
 */
public class ActionItem {
}
