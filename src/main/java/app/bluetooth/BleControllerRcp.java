/*
 * Implements the controller's read, notify and write handling with FragmentAssembler framing.
 * Incoming values are fed packet by packet into rcpParser until it leaves fragmentation, and the
 * assembled bytes then go to the BleWifiProvisioner callback. Outgoing data is cut by Campaign2
 * into frames sized by mtuSize and queued as BleAppCommand entries for the base class to send. The
 * device reports its MTU on MTU_UUID, by notification or by read, and that value is stored for
 * later writes. init must run first, because it creates the rcpParser that every handler and close
 * rely on.
 */
package app.bluetooth;

import app.util.fan.CommonUtils;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import blecommand.BleAppCommand;

import com.honeywell.ble.datarcp.FragmentAssembler;
import com.honeywell.ble.datarcp.Frame;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import framing.Campaign2;

import logging.BleGattLogger;

import java.util.ArrayList;
import java.util.List;

/**
* BLE device connection manager/controller using RCP framing.
* Device messages are chunked into packets due to BLE MTU size limits.
*/
public final class BleControllerRcp extends BleControllerBase {
    public FragmentAssembler  rcpParser;    // provides logic to send and receive byte arrays larger than MTU size limits.
    /**
     * Starts at 20 and is replaced by the size the device reports on MTU_UUID; each
     * handlePushWrite2 call reads it when it builds the frame splitter.
     */
    public int                mtuSize = 20;


    public BleControllerRcp() {
        BleGattLogger.d(tag, "BleControllerRCP():: constructor");
    }


    /*  Releases resources for BLE controller    */
    @Override public final void close() {
        // Resetting the parser and flag and clearing the queue drops any half-assembled message
        // and any unsent frames, so the next connection starts from an empty state.
        if (rcpParser != null) {
            rcpParser.reset();
        }
        firstPacket = true;
        if (commandQueue!= null) {
            commandQueue.clear();
        }
    }

    /*  1. Initializes local BLE controller manager -> Retrieves BluetoothAdapter  */
    @Override public final void init(Context context, BleConnectionCallback callback) {
        super.init(context, callback);
        rcpParser = new FragmentAssembler();
    }

    @Override public final void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // MTU notifications carry the size in their second byte, read as unsigned, so a second
        // byte of 0xF4 sets 244; these values never reach the parser.
        if (characteristic.getUuid().equals(MTU_UUID)) {
            byte[] dataIn = characteristic.getValue();
            int     data  = dataIn[1] & 0x000000FF;
            setMtu(data);
            return;
        }

        /* handle data received from charateristic*/
        try {
            // Empty notifications are skipped before the parser is touched, so a partial message
            // already gathered stays intact.
            if (characteristic.getValue().length == 0) {
                BleGattLogger.i(tag, "onCharacteristicChanged: no data:" + characteristic.getUuid());
                return;
            }
            String value = CommonUtils.bytesToHex(characteristic.getValue());
            BleGattLogger.i(tag, "handleOnCharacteristicChanged: data bytes:" + value);

            rcpParser.processPacket( characteristic.getValue() );

            // Once the parser is out of fragmentation, the whole message is delivered and the
            // parser is reset, ready for the first fragment of the next message.
            if (!rcpParser.inFragmentation) {
                BleGattLogger.i(tag, "handleOnCharacteristicRead(): no more bit, do processing");
                ((BleWifiProvisioner) callback).onBleCharacteristicChange(characteristic.getUuid(), rcpParser.completedMessage.rawBytes);
                rcpParser.reset();
            } else {
                BleGattLogger.i(tag, "handleOnCharacteristicChanged: hasMoreBit true");
            }
        } catch (Exception e) {
            // Any failure, such as a malformed packet, discards the partial message so later
            // packets are not appended to it.
            rcpParser.reset();
            BleGattLogger.e(tag, "onCharacteristicChanged::Exception" + e.getMessage());
            ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
        }
    }

    @Override public final void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            try {
                // Only results for the characteristic last requested through requestRead are
                // handled; any other read result is dropped.
                if (characteristic.getUuid().equals(BleControllerBase.lastReadCharacteristic.getUuid())) {
                    if (characteristic.getValue().length == 0) {
                        BleGattLogger.i(tag, "handleOnCharacteristicRead():  no data:" + characteristic.getUuid());
                        return;
                    }
                    String value = CommonUtils.bytesToHex(characteristic.getValue());
                    BleGattLogger.i(tag, "handleOnCharacteristicRead(): data bytes:" + value);

                    // Reading the MTU characteristic stores the size and only then signals
                    // onServiceDiscovered, so the provisioner hears of readiness after the MTU is
                    // known.
                    if (characteristic.getUuid().equals(MTU_UUID)) {
                        byte[] dataIn = characteristic.getValue();
                        int     data  = dataIn[1] & 0x000000FF;
                        setMtu(data);
                        if (callback != null) {
                            ((BleWifiProvisioner) callback).onServiceDiscovered();
                        }
                    } else {
                        rcpParser.processPacket(characteristic.getValue());
                        // While fragments are pending, the same characteristic is read again and
                        // each result returns here, so the loop ends when the parser reports a
                        // complete message or an error resets it.
                        if (rcpParser.inFragmentation) {
                            BleGattLogger.i(tag, "handleOnCharacteristicRead(): hasMoreBytes:true");
                            ((BleWifiProvisioner) callback).onDataReadInProgress();
                            requestRead(characteristic);
                        } else {
                            BleGattLogger.i(tag, "handleOnCharacteristicRead(): no more bit, do processing");
                            ((BleWifiProvisioner) callback).onBleDeviceCharacteristicRead(characteristic.getUuid(), rcpParser.completedMessage.rawBytes);
                            rcpParser.reset();
                        }
                    }
                }
            } catch (Exception e) {
                rcpParser.reset();
                BleGattLogger.e(tag, "onCharacteristicRead::" + e.getMessage());
                ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
            }
        }
    }

    @Override public final void setMtu(final int length) {
        String msg = "mtu received: " + length;
        BleGattLogger.d(tag, msg);
        mtuSize = length;
    }


    @Override public final void handlePushWrite2(BluetoothGattCharacteristic characteristic, byte[] data) {
        try {
            BleGattLogger.i(tag, "handlePushWrite():");
            // The splitter is built on each call with the current mtuSize, so a size received
            // later applies only to later writes.
            Campaign2 fms = new Campaign2(mtuSize);
            List<Frame> frames = fms.decode(data);
            List<BleAppCommand> commands = new ArrayList<>();
            for (Frame frame : frames) {
                // The raw bytes of each frame become one queued write on the same characteristic;
                // writeInfo takes the first entry from the queue and sends it.
                commands.add(new BleAppCommand(characteristic, frame.rawBytes));
            }
            for (BleAppCommand command : commands) {
                enqueue(command);
            }
        } catch (Exception e) {
            // The exception detail is not logged. Frames are only enqueued once all of them
            // were built, and the caller is told of the failure.
            BleGattLogger.e(tag, "handlePushWrite(): Exception");
            ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
        }
    }
}
