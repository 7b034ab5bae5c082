/*
 * Empty holder class; DeviceAlertValue keeps one instance of it as its Companion field.
 */
package analytics2;

public final class StatusCompanion {
}
