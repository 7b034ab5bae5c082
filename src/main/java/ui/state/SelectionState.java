/*
 * The three states a selectable item can be in: selected, unselected or disabled.
 */
package ui.state;

public enum SelectionState {
    SELECTED,
    UNSELECTED,
    DISABLED
}
