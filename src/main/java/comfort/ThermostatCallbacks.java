/*
 * Declares a reset hook, a count, and per-index state, value and color lookups.
 */
package comfort;

public interface ThermostatCallbacks {
    void reset();

    int getCount();

    int getItemState(int index);

    int getItemValue(int index);

    int getItemColor(int index);
}
