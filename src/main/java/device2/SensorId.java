/*
 * Holds an integer sensor id; the no-argument form uses 0.
 */
package device2;

public final class SensorId {
    public final int value;
    public SensorId(final int id) {
        this.value = id;
    }
    public SensorId() {
        this.value = 0;
    }
}
