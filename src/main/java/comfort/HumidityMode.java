/*
 * Two constants that tell humidifier from dehumidifier operation.
 */
package comfort;

public enum HumidityMode {
    HUMIDIFIER,
    DEHUMIDIFIER
}
