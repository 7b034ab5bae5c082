/*
 * Holds a single ClientConfig reference that is fixed at construction.
 */
package app.ble;

public final class ClientWrapper {
    public final ClientConfig client;

    public ClientWrapper(final ClientConfig client) {
        this.client = client;
    }
}
