/*
 * Three tile states: selected, unselected and disabled.
 */
package comfort;

public enum TileState {
    SELECTED,
    UNSELECTED,
    DISABLED;
}
