package app.analytics5;

import app.analytics6.DisplayLabel;

/**
 * Enum represents Device Schedule Run State status.
 * Used to provide Enum values for {@link DisplayLabel}
 */
public enum ScheduleRunState implements DisplayLabel {
    /**
     * These are reported values, not keys. toString returns the label Running or Paused.
     */
    STATUS_RUNNING("Running"),
    STATUS_PAUSED("Paused");
    private final String attrValue;

    ScheduleRunState(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
