/*
 * Implements the controller's read, notify and write handling with PacketAssembler framing. Reads
 * of a long value are chained: each result is added to packetAssembler, and while the newest
 * packet has more to come the same characteristic is read again, until the full buffer goes to the
 * callback. Notifications are decoded one value at a time into a String through BleResponseParser.
 * Writes are split by FeatureFlags into DataPackets, and each one gets a header byte whose top bit
 * marks that more packets follow before it is queued for the base class to send.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import assembly.PacketAssembler;

import blecommand.BleAppCommand;

import blepacket.DataPacket;

import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import errors.InvalidPayloadException;

import logging.BleGattLogger;

import parsing.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

/**
* BLE device connection manager/controller.
* Device messages are chunked into packets due to BLE MTU size limits.
*/
public final class BleControllerStandard extends BleControllerBase {
    public PacketAssembler   packetAssembler;    // provides logic to send and receive byte arrays larger than MTU size limits.

    /*  Releases resources for BLE controller    */
    @Override public final void close() {
        if (packetAssembler != null) {
            packetAssembler.reset();
        }
        firstPacket = true;
        if (commandQueue!= null) {
            commandQueue.clear();
        }
    }

    /*  1. Initializes local BLE controller manager -> Retrieves BluetoothAdapter  */
    @Override public final void init(Context context, BleConnectionCallback callback) {
        super.init(context, callback);
        packetAssembler = new PacketAssembler();
    }

    @Override public final void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        try {
            BleGattLogger.d(tag, "handleOnCharacteristicChanged()");
            // A fresh assembler per notification means each notification is decoded on its own,
            // and nothing is carried into the shared packetAssembler used by reads.
            PacketAssembler pa = new PacketAssembler();
            pa.processPacket(characteristic.getValue());
            String response = BleResponseParser.parse((pa.buffer).array());
            ((BleWifiProvisioner) callback).onBleCharacteristicChange(characteristic.getUuid(), response);
        } catch (Exception e) {
            BleGattLogger.e(tag, "handleOnCharacteristicChanged()::Exception" + e.getMessage());
            ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
        }
    }

    @Override public final void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            try {
                if (characteristic.getUuid().equals(BleControllerBase.lastReadCharacteristic.getUuid())) {
                    final byte[] data = characteristic.getValue();
                    // A value of zero or one byte restarts assembly, and firstPacket restarts it
                    // at the first packet of a message, so bytes left over from an earlier read
                    // are dropped.
                    if (data.length == 0 || data.length == 1) {
                        BleGattLogger.d(tag, "handleOnCharacteristicRead() : length " + data.length);
                        firstPacket = true;
                        packetAssembler.reset();
                    } else if (firstPacket) {
                        BleGattLogger.d(tag, "handleOnCharacteristicRead() : isFirstPacket");
                        packetAssembler.reset();
                        firstPacket = false;
                    }

                    packetAssembler.processPacket(data);
                    // Only the newest packet decides the next step: no packet means nothing more
                    // happens, hasMore leads to another read of the same characteristic, and
                    // otherwise the whole buffer is delivered.
                    DataPacket packet = !packetAssembler.packets.isEmpty() ? packetAssembler.packets.get(packetAssembler.packets.size() - 1) : null;
                    if (packet == null) {
                        BleGattLogger.d(tag, "handleOnCharacteristicRead() : no packet assembled");
                    } else if (packet.hasMore) {
                        BleGattLogger.d(tag, "handleOnCharacteristicRead() : hasMoreBit true");
                        ((BleWifiProvisioner) callback).onDataReadInProgress();
                        requestRead(characteristic);
                    } else {
                        BleGattLogger.d(tag, "handleOnCharacteristicRead() : no more bit, do processing");
                        final byte[] rawBytes = packetAssembler.buffer.array();
                        ((BleWifiProvisioner) callback).onBleDeviceCharacteristicRead(characteristic.getUuid(), rawBytes);
                        // Resetting here makes the next read begin a new message.
                        firstPacket = true;
                        packetAssembler.reset();
                    }

                }
            } catch (Exception e) {
                BleGattLogger.d(tag, "handleOnCharacteristicRead() : Exception");
                // On failure the assembler and firstPacket are reset, so the next read begins a
                // new message.
                packetAssembler.reset();
                firstPacket = true;
                BleGattLogger.e(tag, e.getMessage());
                ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
            }
        }
    }

    @Override public final void setMtu(final int length) {
        // The size goes into the static DataPacket.mtu, so it is shared by every DataPacket user
        // instead of being kept in this controller.
        DataPacket.mtu = length;
    }


    @Override public final void handlePushWrite2(BluetoothGattCharacteristic characteristic, byte[] data) {
        try {
            BleGattLogger.d(tag, "handlePushWrite()");
            List<DataPacket> packets = FeatureFlags.parse(data);
            List<BleAppCommand> commands = new ArrayList<>();
            for (DataPacket packet : packets) {
                // A null packet aborts the whole write through the catch block; because commands
                // are queued only after the loop, no partial set of packets is enqueued.
                if (packet == null) {
                    throw new InvalidPayloadException("Invalid payload data");
                }
                byte header = (byte) packet.header;
                // Bit 7 flags that more packets follow, so header 0x05 with hasMore becomes 0x85.
                if ( packet.hasMore ) {
                    header |= 128;
                }

                // Each command carries the header byte followed by the payload, so a 3-byte
                // payload becomes a 4-byte write.
                byte[] finalByteArray = new byte[packet.payload.length + 1];
                finalByteArray[0] = header;
                System.arraycopy(packet.payload, 0, finalByteArray, 1, packet.payload.length);
                commands.add(new BleAppCommand(characteristic, finalByteArray));
            }
            for (BleAppCommand command : commands) {
                enqueue(command);
            }
        } catch (Exception e) {
            BleGattLogger.d(tag, "handlePushWrite() : Exception");
            BleGattLogger.e(tag, e.toString());
            ((BleWifiProvisioner) callback).onBleError(characteristic.getUuid());
        }
    }
}
