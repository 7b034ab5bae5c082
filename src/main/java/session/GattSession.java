package session;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import app.ble.CharacteristicChangedEvent;
import app.ble.GattKey;

import connection.DiscoveredServices;
import connection.LinkState;

import events.ConnectionErrorEvent;
import events.GattCallbackType;

import java.util.concurrent.atomic.AtomicReference;

import relay.EventSubject;

/**
 * One GATT connection as its observers see it: GattCallbackProxy publishes each callback of the
 * connection to the matching stream here.
 */
public final class GattSession {

    /** An extra callback that sees every GATT callback first; none until one is set. */
    public static final class CallbackHolder {
        public volatile BluetoothGattCallback callback;
    }

    /** The BluetoothGatt of the connection, stored by the first connection callback. */
    public static final class GattHolder {
        public final AtomicReference<BluetoothGatt> gattRef = new AtomicReference<>();
    }

    /** Connection-wide events: disconnections and failed connection callbacks. */
    public static final class Dispatcher {
        public final EventSubject<Object> events = new EventSubject<>();
    }

    public final CallbackHolder callbackHolder = new CallbackHolder();
    public final GattHolder gattHolder = new GattHolder();
    public final Dispatcher dispatcher = new Dispatcher();
    public final EventSubject<LinkState> stateSubject = new EventSubject<>();
    public final EventSubject<CharacteristicChangedEvent> eventSubject = new EventSubject<>();
    public final GattOutput<Object, DiscoveredServices> servicesClient = new GattOutput<>();
    public final GattOutput<Object, GattKey> readClient = new GattOutput<>();
    public final GattOutput<Object, GattKey> writeClient = new GattOutput<>();
    public final GattOutput<Object, GattKey> descriptorReadClient = new GattOutput<>();
    public final GattOutput<Object, GattKey> descriptorWriteClient = new GattOutput<>();
    public final GattOutput<Object, Integer> mtuClient = new GattOutput<>();
    public final GattOutput<Object, Integer> rssiClient = new GattOutput<>();

    /**
     * A callback status other than success is published to the output's failure stream as a
     * ConnectionErrorEvent; true then, so the caller publishes no value.
     */
    public static boolean handleGattError(GattSession session, GattOutput<Object, ?> output, BluetoothGatt gatt, int status,
            GattCallbackType type) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            return false;
        }
        output.data.call(new ConnectionErrorEvent(gatt, status, type));
        return true;
    }
}
