/*
 * Names the temperature units; toString gives "Celsius" or "Fahrenheit".
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum TemperatureUnit implements DisplayLabel {
    UNIT_CELSIUS("Celsius"),
    UNIT_FAHRENHEIT("Fahrenheit");

    private final String value;

    TemperatureUnit(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
