package config;

/**
 * Which way a setpoint value is converted between the thermostat's IRI value and the Fahrenheit
 * value the screens show.
 */
public enum ValueConversion {
    IRI_VALUE_TO_FAHRENHEIT,
    FAHRENHEIT_TO_IRI_VALUE
}
