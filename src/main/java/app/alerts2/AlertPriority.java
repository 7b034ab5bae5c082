/*
 * Two alert priority levels, HIGH and LOW, with no data.
 */
package app.alerts2;

public enum AlertPriority {

    HIGH, LOW;
}
