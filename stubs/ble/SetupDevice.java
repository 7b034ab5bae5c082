// Stand-in for a thermostat (or a leak detector) in Bluetooth setup mode, the device end of the link (no radio
// here): what it advertises (its name, the setup service F300, a leak detector's A400, the maker's data ending in
// its model type and id), the GATT service it offers (a write and a read/notify characteristic), and its
// answers: the app's GATT callback is wrapped, the frames the app writes are joined into messages (a frame:
// its kind in bits 1-3 of the first byte, two bytes of length, a sequence number; kinds 1, 6, 2 start, carry and end a long message), each
// message is kept and answered by the reply the test gave for it, as a notification on the read
// characteristic; send() notifies a message of its own (a status it reports). Robolectric's Bluetooth shadows
// carry it (the tests place it).
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

public class SetupDevice {

    public static final UUID SERVICE = UUID.fromString("0000F300-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000B835-0000-1000-8000-00805F9B34FB");
    public static final UUID READ = UUID.fromString("0000B836-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    /** The last six bytes of the maker's data: [1] the model type (0x21: Storm retro), [5] the device id. */
    public final byte[] id;
    /** The 16-bit setup service it advertises (a leak detector's: 0xA400). */
    public int advertised = 0xF300;
    /** Every message the app wrote, in order. */
    public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<>());
    /** The reply to a message (null: none). */
    public Function<byte[], byte[]> answer = message -> null;
    private ByteArrayOutputStream joined = new ByteArrayOutputStream();
    protected BluetoothGatt gatt;
    protected BluetoothGattCallback app;

    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(READ,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

    public SetupDevice(String address, String name, byte[] id) {
        this.address = address;
        this.name = name;
        this.id = id;
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        read.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(read);
    }

    /** Its advertisement as the scanner reports it: flags, its 16-bit setup service, the maker's data. */
    public ScanResult advertisement(BluetoothDevice device) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06, 3, 0x03, (byte) advertised, (byte) (advertised >> 8)}, 0, 7);
        record.write(3 + id.length);
        record.write(0xFF);
        record.write(new byte[] {0x5A, 0x01}, 0, 2);
        record.write(id, 0, id.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, System.nanoTime());
    }

    /** A message as the device frames it: its type, the length, sequence 1, the payload. */
    public static byte[] frame(int type, byte... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) type;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        frame[3] = 1;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /** The app's GATT callback with the device's answers: each write is kept, and its reply notified. */
    public BluetoothGattCallback answering(BluetoothGattCallback app) {
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                SetupDevice.this.gatt = gatt;
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                app.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (!characteristic.getUuid().equals(WRITE)) {
                    keep(characteristic);
                    app.onCharacteristicWrite(gatt, characteristic, status);
                    return;
                }
                byte[] value = characteristic.getValue().clone();
                byte[] body = Arrays.copyOfRange(value, 4, 4 + ((value[1] & 0xFF) << 8) + (value[2] & 0xFF));
                // the frame is taken before the write is acknowledged: the app writes its next frame from the ack
                switch ((value[0] >> 1) & 7) {
                    case 1:
                        joined = new ByteArrayOutputStream();
                        body = null;
                        break;
                    case 6:
                        joined.write(body, 0, body.length);
                        body = null;
                        break;
                    case 2:
                        body = joined.toByteArray();
                        break;
                    default:
                        break;
                }
                SetupDevice.this.gatt = gatt;
                if (body != null) {
                    messages.add(body);
                    byte[] reply = answer.apply(body);
                    if (reply != null) {
                        send(reply);
                    }
                }
                app.onCharacteristicWrite(gatt, characteristic, status);
            }
        };
    }

    /** A write to a characteristic of its own (not the setup service's): a device that offers one keeps it. */
    protected void keep(BluetoothGattCharacteristic characteristic) {
    }

    /** A message of its own (a status it reports), as a notification on the read characteristic. */
    public void send(byte[] message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            read.setValue(message);
            app.onCharacteristicChanged(gatt, read);
        });
    }
}
