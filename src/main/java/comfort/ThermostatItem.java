/*
 * A serializable record of one thermostat list entry: id, label, value, order, and selectable,
 * visible and active flags. Each shorter constructor fills in defaults by calling the full one.
 */
package comfort;

import java.io.Serializable;

public final class ThermostatItem implements Serializable {
    public final int id;
    public final String label;
    public int order;
    public final boolean selectable;
    public final boolean visible;
    public final boolean active;
    public int value;

    public ThermostatItem(int id, int value, boolean selectable, boolean visible, boolean active, String label, int order) {
        this.id = id;
        this.value = value;
        this.selectable = selectable;
        this.visible = visible;
        this.active = active;
        this.label = label;
        this.order = order;
    }

    public ThermostatItem(int i, int value, boolean selectable, boolean visible, boolean active, String label) {
        this(i, value, selectable, visible, active, label, -1);
    }

    public ThermostatItem(int i, int value, int position, String label) {
        this(i, value, true, true, true, label, position);
    }

    /**
     * The argument order here is id, label, value: ThermostatItem(3, "A", 7) gives id 3, value 7,
     * order -1 and all flags true.
     */
    public ThermostatItem(int i, String label, int value) {
        this(i, value, true, true, true, label, -1);
    }
}
