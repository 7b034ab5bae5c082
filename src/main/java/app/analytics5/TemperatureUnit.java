/*
 * Display values for temperature units, reported as "Celsius" or "Fahrenheit" through toString
 * rather than the constant names.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum TemperatureUnit implements DisplayLabel {
    UNIT_CELSIUS("Celsius"),
    UNIT_FAHRENHEIT("Fahrenheit");
    private final String attrValue;
    TemperatureUnit(String value) {
        this.attrValue = value;
    }

    @Override
    public String toString() {
        return this.attrValue;
    }
}
