/*
 * Receives checked-state changes of a toggle row, keyed by the row's adapter position.
 */
package app.isu;

public interface IsuToggleCallback {
    void onItemChecked(int position, boolean checked);
}
