package app.bluetooth;

import app.util.fan.CommonUtils;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelUuid;

import blecommand.BleAppCommand;
import blecommand.BleCommandRequest;
import blecommand.BleReadRequest;

import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import app.dispatch2.EventReceiver;

import logging.BleGattLogger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

// BLE device connection manager/controller
public abstract class BleControllerBase implements BleController {
    /**
     * Client Characteristic Configuration descriptor (16-bit 0x2902 placed on the Bluetooth base
     * UUID). Notifications are switched on by writing to this descriptor.
     */
    public static final UUID CLIENT_CONFIG_UUID =  UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); //00002902-0000-1000-8000-00805f9b34fb
    /**
     * Both controllers treat values from this characteristic as an MTU report. BleControllerRcp
     * takes the size from byte index 1 of the value.
     */
    public static final UUID MTU_UUID =  UUID.fromString("0000b838-0000-1000-8000-00805f9b34fb"); //mtu characteristic

    /**
     * Runtime class name, so log lines show which controller subclass produced them.
     */
    public final String                  tag = getClass().getCanonicalName();
    public int                           state;
    public boolean                       pairing;
    public boolean                       firstPacket = true;
    public EventReceiver                 listener;

    public boolean                       autoConnect;      //whether connecting to target device automatically.
    public int                           reconnectAttempts;

    public Context                       context;
    public BluetoothManager              manager;
    public BluetoothAdapter              adapter;
    public BluetoothGatt                 gatt;
    public final HashMap<UUID, BluetoothGattCharacteristic> characteristicMap = new HashMap<>();
    public BleConnectionCallback         callback;
    public HashSet<ParcelUuid>           deviceSet;
    public ArrayDeque<BleCommandRequest> commandQueue;
    /**
     * Static, so this is shared by every controller instance. A new doWrite from any instance
     * overwrites it.
     */
    public static BluetoothGattCharacteristic lastWriteCharacteristic;
    /**
     * Static and shared. Both read handlers drop any read result whose UUID differs from this one,
     * and they expect it to be set by requestRead first.
     */
    public static BluetoothGattCharacteristic lastReadCharacteristic;

    //=============================== BleEventCallback ===================================
    //          BluetoothGattCallback GATT client asynchronous callback methods

    public final GattCallbackProxy gattCallback = new GattCallbackProxy(0, this);

    /**
     * Scan results are routed back to this controller.
     */
    public final ScanCallbackHandler  receiver = new ScanCallbackHandler(this);
    //=============================== Interface =============================


    /*  1. Initializes local BLE controller manager -> Retrieves BluetoothAdapter  */
    @Override public void init(Context context, BleConnectionCallback callback) {
        BleGattLogger.d(tag, "BleController():: init");
        this.context = context;
        this.callback = callback;
        // Must run before connect or isGattConnected, which use adapter and manager without a null
        // check.
        manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
    }

    /*  2. Connect integration code
        2.1 Triggers pairing  */
    public final void startPairing(BleDeviceInfo info, boolean connect) {
        String msg = "startCyveTo():: called, autoConnect=" + connect;
        BleGattLogger.i(tag, msg);
        // Pairing restarts its retry count and flags before the connection attempt begins.
        reconnectAttempts = 0;
        pairing = true;
        autoConnect = connect;

        connect(info.address, connect);
        // commandQueue is created lazily by enqueue, so it can still be null here. Leftover
        // commands from an earlier session are dropped.
        if (commandQueue!= null) {
            commandQueue.clear();
        }
    }

    /*  2.2 Connects to the GATT server hosted on the Bluetooth LE device   */
    public final void connect(String deviceAddress, boolean autoConnect) {
        BleGattLogger.i(tag, "startCyveTo()::connectGatt() called..");
        //  2.2.1 Retrieves a BluetoothDevice for that device's MAC address
        final BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        if (device == null) {
            BleGattLogger.i(tag, "Device not found.  Unable to connect.");
            if (callback != null) {
                // Any callback that is not a BleWifiProvisioner throws ClassCastException here.
                // The same cast appears in every subclass handler.
                BleWifiProvisioner callbackEvent = (BleWifiProvisioner) callback;
                callbackEvent.onBleDeviceConnected(DeviceConnectionState.DeviceNotFound);
            }
            return;
        }

        BleGattLogger.d(tag, "startCyveTo():: BLE Type : " + device.getType() +
                " : Bond state : " + device.getBondState());
        // TRANSPORT_LE forces an LE link on dual-mode devices. With autoConnect true, the stack
        // waits and connects when the device becomes available instead of failing at once.
        BleGattLogger.i(tag, "startCyveTo()::connectGatt() connect via LE");
        //  2.2.2 Connect to GATT server hosted on the BLE device.
        gatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /*  6. Request ble connection state */
    /**
     * Determines whether the application is GATT-connected.
     *
     * @return {@code true} if the application is GATT-connected or {@code false} otherwise.
     */
    public final boolean isGattConnected() {
        String msg;
        // Before connect, or after the gatt handle is gone, this reports disconnected without
        // asking the system.
        if (gatt == null || gatt.getDevice() == null) {
            BleGattLogger.i(tag, " GATT connection state ==>  0");
            return false;
        }

        // Asks BluetoothManager for the live GATT state rather than tracking connection callbacks
        // locally.
        int ble_connection_state = manager.getConnectionState(gatt.getDevice(), BluetoothProfile.GATT);
        msg = " GATT connection state ==>  " + ble_connection_state;
        BleGattLogger.i(tag, msg);

        if (ble_connection_state == BluetoothProfile.STATE_CONNECTED) return true;
        return false;
    }

    public abstract void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    public abstract void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, int status);

    public abstract void setMtu(int mtu);


    /**
     * Return characteristic for given UUID. Assumes single characteristic per any give UUID
     *
     * @param uuid
     * @return BluetoothGattCharacteristic
     */
    public final BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // Yields null for an unknown UUID. Callers must handle null.
        if (characteristicMap != null && characteristicMap.containsKey(uuid)) {
            return characteristicMap.get(uuid);
        }
        return null;
    }

    /*  7. Handle characteristics for read/write    */
    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}.
     * The read result is reported (asynchronously) through the onCharacteristicRead() callback method.
     * @param characteristic The characteristic to read from.
     */
    public final void requestRead(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            int prop = characteristic.getProperties();
            // 0x02 and 0x08 match BluetoothGattCharacteristic.PROPERTY_READ and PROPERTY_WRITE, so
            // a characteristic with either flag gets a read. A null or non-matching characteristic
            // is ignored silently.
            if ((prop & 0x02) == 0x02 || (prop & 0x08) == 0x08) {
                enqueue(new BleReadRequest(characteristic));
                lastReadCharacteristic = commandQueue.removeLast().characteristic;
                // The result arrives later in handleCharacteristicRead, which matches it against
                // lastReadCharacteristic.
                gatt.readCharacteristic(lastReadCharacteristic);
            }
        }
    }


    /*  7.1 Read characteristic    */
    /**
     * Sends a read command to BLE device for the characteristic data specified by the given UUID.
     * Issues a callback to:
     * {@link BleWifiProvisioner#onDataReadInProgress()} on device and data is to be read from device.
     * {@link BleWifiProvisioner#onBleDeviceCharacteristicRead(UUID, byte[])} on data is ready for read.
     * {@link BleWifiProvisioner#onBleError(UUID)} on data error.
     * @param charUuid The UUID of the BLE GATT characteristic for data read
     * @return <code>true</code> if a valid gatt connection is available
     */
    public final boolean readInfo(UUID charUuid) {
        BleGattLogger.d(tag, "readBleInfo():: called");
        if (isGattConnected()) {
            BleGattLogger.d(tag, "readBleInfo():: isBleGattConnected()");
            // Still returns true when the UUID is unknown. In that case getCharacteristic gives
            // null and no read is issued.
            requestRead(getCharacteristic(charUuid));
            return true;
        }
        return false;
    }


    /*  8. Write characteristic    */
    public abstract void handlePushWrite2(BluetoothGattCharacteristic characteristic, byte[] data) ;

    /**
     * Sends a write command to a given characteristic.
     * @param characteristic the characteristic to write to.
     * @param byteArray the data to write
     */
    public final void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] byteArray) {
        // characteristic and byteArray are dereferenced for logging, so neither may be null.
        String msg;
        msg = "-------writeCharacteristic uuid: " + characteristic.getUuid();
        BleGattLogger.d(tag, msg);
        msg = "-------writeCharacteristic writeValue Size:" +byteArray.length;
        BleGattLogger.d(tag, msg);
        // Only splits the data into queued commands. Nothing goes on air until doWrite.
        handlePushWrite2(characteristic, byteArray);
    }


    /*  8.1 Write characteristic    */
    /**
     * Sends a write command to BLE device for characteristic data specified by the given UUID.
     * @param charUuid The UUID of the BLE GATT characteristic for data write
     * @return <code>true</code> if a valid gatt connection is available
     */
    public final boolean writeInfo(UUID charUuid, byte[] data) {
        if (isGattConnected()) {
            BleGattLogger.d(tag, "writeBleInfo():: called");
            BluetoothGattCharacteristic characteristic;
            characteristic = getCharacteristic(charUuid);
            // Properties are compared by equality, not by mask. A characteristic with any other
            // flag (e.g. NOTIFY) is skipped without error.
            if (characteristic != null &&
                    (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_WRITE ||
                    characteristic.getProperties() == (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ))) {
                writeCharacteristic(characteristic, data);
                BleGattLogger.d(tag, "------- writeCharacteristic ------ mBleCommandQueue.size :  " + commandQueue.size());

                // Only the head command is sent here. The rest stay queued in order.
                if (commandQueue.peekFirst() instanceof BleAppCommand) {
                    doWrite( (BleAppCommand) commandQueue.removeFirst() );
                }
            }
            // True means only "connected". The write may have been skipped because the
            // characteristic was missing or not writable.
            return true;
        }
        return false;
    }


    //*************************** Bluetooth Command Queue ****************************************/
    public final void enqueue(BleCommandRequest request) {
        // Created on first use. Callers elsewhere null-check it for that reason.
        if (commandQueue == null) commandQueue = new ArrayDeque<>();
        commandQueue.addLast(request);
    }

    /**
     * A null request is ignored.
     */
    public final void doWrite(BleAppCommand request) {
        if (request != null) {
            // With null data, the characteristic's current value is written again.
            if (request.data != null) {
                request.characteristic.setValue(request.data);
            }
            lastWriteCharacteristic = request.characteristic;
            String message = "doWrite: data bytes:" + CommonUtils.bytesToHex(request.data);
            BleGattLogger.i(tag, message);
            // Order matters: writeCharacteristic(characteristic) sends the value stored by
            // setValue, so setValue must come first.
            gatt.writeCharacteristic(request.characteristic);
        }
    }
}
