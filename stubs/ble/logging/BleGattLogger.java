// Stand-in for the BLE adapter's GATT logger (the BLE adapter, not served by any registry), written from
// device/connection/CertificateValidator, whose "simulate" call sets the handler of simulated GATT traffic.
package ble.logging;

/**
 * Holds the handler that simulated GATT traffic goes to; null while the adapter talks to real devices.
 */
public final class BleGattLogger {
    public static volatile Object simulationHandler;

    private BleGattLogger() {
    }
}
