/*
 * Values for the scale tags of the weather event: a scale name, yes or no for whether the scale
 * was edited, or "Not Applicable".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum TemperatureOption implements DisplayLabel {
    NA("Not Applicable"),
    CELSIUS("Celsius"),
    FAHRENHEIT("Fahrenheit"),
    YES("Yes"),
    NO("No");

    private String name;

    TemperatureOption(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
