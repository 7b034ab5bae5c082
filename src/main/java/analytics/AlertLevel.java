package analytics;

/**
 * Which bound an alert crossed; toString gives the value that is reported under ALERT_TYPE.
 */
public enum AlertLevel {
    HIGH("High"),
    LOW("Low");

    private final String label;

    AlertLevel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
