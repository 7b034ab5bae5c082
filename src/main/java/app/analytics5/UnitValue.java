/*
 * Display labels for temperature units and report periods. toString returns the label, so
 * REPORT_WEEKLY yields "Weekly" and UNIT_CELSIUS yields "Celsius", matching OptionValue.CELSIUS.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum UnitValue implements DisplayLabel {
    UNIT_CELSIUS("Celsius"),
    UNIT_FAHRENHEIT("Fahrenheit"),
    REPORT_DAILY("Daily"),
    REPORT_WEEKLY("Weekly"),
    REPORT_MONTHLY("Monthly"),
    REPORT_YEARLY("Yearly");

    private final String attrValue;

    UnitValue(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
