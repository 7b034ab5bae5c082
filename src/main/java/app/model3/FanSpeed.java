/*
 * Fan speeds whose toString returns a label, e.g. HIGH gives "High", while name() stays "HIGH".
 */
package app.model3;

public enum FanSpeed {
    AUTO("Auto"),
    LOW("Low"),
    MEDIUM("Medium"),
    HIGH("High");

    private final String name;

    FanSpeed(String str) {
        this.name = str;
    }

    public final String toString() {
        return this.name;
    }
}
