// Stand-in for the BLE adapter of the BLE plugin (com.polidea.multiplatformbleadapter's adapter, not served by
// any registry), written from its callers: app/geofence9/ScreenEventHandler builds it from a
// CertificateValidator's connector (TransactionClient) and handler (BleMessageHandler); app/geo/ComponentHost
// and device/connection/* read its fields. No real radio is behind it.
package device.connection;

import ble.transaction.BleMessageHandler;
import ble.transaction.TransactionClient;

import com.polidea.multiplatformbleadapter.BleAdapter;

import java.util.HashMap;

/**
 * The channel client that sends the BLE calls, the handler that matches their answers to the waiting
 * callbacks, and the devices seen so far by id.
 */
public final class GeolocatorPlugin implements BleAdapter {
    public final TransactionClient client;
    public final BleMessageHandler messageHandler;
    public final HashMap<String, DeviceRecord> devices = new HashMap<>();

    public GeolocatorPlugin(Object client, Object messageHandler) {
        this.client = (TransactionClient) client;
        this.messageHandler = (BleMessageHandler) messageHandler;
    }
}
