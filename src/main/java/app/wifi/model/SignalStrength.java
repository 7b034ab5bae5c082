/*
 * Signal quality levels declared from VERY_POOR up to EXCELLENT; WifiNetwork defaults to
 * EXCELLENT.
 */
package app.wifi.model;

public enum SignalStrength {
    VERY_POOR,
    POOR,
    GOOD,
    VERY_GOOD,
    EXCELLENT
}
