/*
 * Wraps a single string label that is fixed at construction; null is not rejected.
 */
package app.util.labels;

public final class DeviceLabel {
    public final String label;

    public DeviceLabel(String label) {
        this.label = label;
    }
}
