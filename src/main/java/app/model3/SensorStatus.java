/*
 * Three sensor reading states: Measured, NotAvailable and SensorFault.
 */
package app.model3;

public enum SensorStatus {
    Measured,
    NotAvailable,
    SensorFault
}
