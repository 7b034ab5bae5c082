/*
 * Display labels for temperature units, an off value, three levels and an option label. toString
 * returns each label, and OPTION's label keeps its trailing space.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum OptionValue implements DisplayLabel {
    FAHRENHEIT("Fahrenheit"),
    CELSIUS("Celsius"),
    OFF("Off"),
    LOW("Low"),
    MEDIUM("Medium"),
    MAXIMUM("Maximum"),
    OPTION("Option ");

    private final String attrKey;

    OptionValue(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
