/*
 * Holds one alert type with three boolean flags, plus a copy constructor and value-based equality
 * so settings can be compared or used as hash keys.
 */
package app.alerts;

public final class AlertSettings {
    public AlertType alertType;
    public boolean flagOne;
    public boolean flagThree;
    public boolean flagTwo;

    /** Settings with every flag off; the caller fills them in (active, push, email). */
    public AlertSettings() {
    }

    /**
     * Copies field by field; the source must not be null.
     */
    public AlertSettings(AlertSettings alertSettings) {
        this.alertType = alertSettings.alertType;
        this.flagOne = alertSettings.flagOne;
        this.flagTwo = alertSettings.flagTwo;
        this.flagThree = alertSettings.flagThree;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when the other object has exactly this class and all four fields match; otherwise
        // it falls back to identity comparison.
        if (obj != null && AlertSettings.class == obj.getClass()) {
            AlertSettings alertSettings = (AlertSettings) obj;
            if (this.alertType == alertSettings.alertType && this.flagOne == alertSettings.flagOne && this.flagTwo == alertSettings.flagTwo && this.flagThree == alertSettings.flagThree) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, using the 31 multiplier, so equal
        // settings hash equally; a null type counts as 0.
        return (((alertType != null ? alertType.hashCode() : 0) * 31 + (flagOne ? 1 : 0)) * 31 + (flagTwo ? 1 : 0)) * 31 + (flagThree ? 1 : 0);
    }
}
