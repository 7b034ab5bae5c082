// Stand-in for the BLE adapter library's service-discovery step (the adapter's internals, not served by any
// registry), written from prefs/ServiceProvider, which reads the adapter connection it runs on.
package gatt;

/**
 * One service discovery: connection is the adapter's connection (a q_2) whose services are read.
 */
public final class GattConnection {
    public final Object connection;

    public GattConnection(Object connection) {
        this.connection = connection;
    }
}
