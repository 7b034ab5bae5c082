package com.honeywell.granite.framework.diy.domain.network.ble;

import android.bluetooth.BluetoothDevice;
import app.bluetooth.BleDeviceInfo;
import app.bluetooth.BleResponseParser;
import com.honeywell.ble.datarcp.Frame;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.util.CryptoUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import logging.Logger2;
import wifi.provisioning.WifiOperation;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import app.wifi.model.WifiNetwork;

/**
 * Handles communication over the BLE transport.<br>
 * Outgoing payloads are encrypted if needed, wrapped in a Frame and written through the BLE network logic.<br>
 * Incoming frames are decoded, decrypted if needed and parsed as radio or device messages.
 */
public final class BleCommunicationLogic extends CommonCommunicationLogic implements CharacteristicChangeListener, BleEventListener {

    /**
     * Logging purposes
     */
    private static final String TAG = "com.honeywell.granite.framework.diy.domain.network.ble.b";

    /**
     * BleWifiProvisioner object
     */
    private BleWifiProvisioner mBleNetworkLogic;

    /**
     * BLE device information
     */
    private BleDeviceInfo mBleDevice;

    /**
     * The UUID's required for bluetooth communication
     */
    private UUID mReadUUID, mWriteUUID;


    /**
     * Encrypts the payload when the message type calls for it, wraps it in a Frame with the type
     * as header and writes it to the write UUID. A missing network logic or a failed write both
     * end in onDisconnected, so the listener sees a lost link rather than a silently dropped
     * message.
     */
    @Override
    public void sendData(byte[] payload, byte msgType) {
        if(getBleNetworkLogic() == null) {
            onDisconnected();
            return;
        }

        Logger2.d("[DIYREG-LOGIC]", "sendData() callback received from CommonCommunicationLogic,payload and msg type received, sending data to Stat Over BLE");

        Logger2.d("[DIYREG-LOGIC]", "BLE: send data payload before encrypt : " + BleResponseParser.bytesToString(payload));
        // Encryption comes before framing: the Frame carries the already encrypted bytes, and the
        // type byte decides whether encryption applies at all.
        payload = CryptoUtils.encryptIfNeeded(mCtrCipher, msgType, payload);
        Logger2.d("[DIYREG-LOGIC]",  "BLE: send data payload after encrypt hex: " + BleResponseParser.bytesToString(payload));
        // The type is masked to 0..255 so bytes at or above 0x80 do not become negative headers;
        // (byte)0x81 gives 129, not -127.
        Frame packet = new Frame((msgType & 0xFF), 1, payload);
        Logger2.d("[DIYREG-LOGIC]", "BLE: send data encryptIfNeeded  : \n Msg Type : "+ (msgType & 0xFF) + "\npacket size :" + payload.length+"\npayload sent :"+BleResponseParser.bytesToString(payload));
        byte[] bytes = packet.rawBytes;
        Logger2.d("[DIYREG-LOGIC]", "BLE: send data bytes : " + BleResponseParser.bytesToString(bytes));
        if (!getBleNetworkLogic().writeBleDeviceInfo(getWriteUUID(), bytes)) {
            Logger2.w("[DIYREG-LOGIC]", "Socket communication failure, Reason: Error encountered writing ble data");
            onDisconnected();
        }
    }

    /**
     * method to register for ble notifications on the read UUID
     */
    public void registerBleNotification() {
        Logger2.i(TAG, " registerBleNotification()");
        // Precondition: setBleNetworkLogic has been called, as this method has no null check.
        getBleNetworkLogic().setNotifications(getReadUUID(), 0, true);
    }

    public void unRegisterBleNotification() {
        Logger2.i(TAG, " unRegisterBleNotification()");
        if(getBleNetworkLogic()!=null) {
            Logger2.i(TAG, " unRegisterBleNotification() but getBleNetworkLogic() is not null");
            getBleNetworkLogic().setNotifications(getReadUUID(), 0, false);
        }
    }

    /**
     * method to stop BLE pairing
     */
    public void stopBlePairing() {
        if(getBleNetworkLogic()==null) {
            Logger2.i(TAG, "networklogic is null");
           return;
        }
        Logger2.i(TAG, " stopCyveTo() called in BleCommunicationLogic");
        getBleNetworkLogic().stopBlePairing();
    }

    /**
     * method that sets the network listener and, if the BLE network logic is set, registers this object for its callbacks
     * @param diySocketCommunicationListener
     */
    @Override
    public void setDiySocketCommunicationListener(DeviceListener diySocketCommunicationListener) {
        // The parent keeps the listener even when no BLE logic is set yet, but the BLE callbacks
        // are only hooked up if the logic already exists, so set the logic before the listener.
        super.setDiySocketCommunicationListener(diySocketCommunicationListener);
        if(getBleNetworkLogic()==null) {
            return;
        }
        Logger2.i(TAG,"set listener : "+diySocketCommunicationListener);
        getBleNetworkLogic().setBleListener(this);
        getBleNetworkLogic().setBleChangeListener(this);
    }

    /**
     * method to start communication with a system check message if required, otherwise with the M1 message
     */
    @Override
    public void startSocketCommunication() {
        // The parent runs first; exactly one of the system check or M1 message is sent to open the
        // exchange.
        super.startSocketCommunication();
        Logger2.d("[DIYREG-LOGIC]", " startSocketCommunication() in BleCommunicationLogic");
        if(isSystemCheckRequired()) {
            sendSystemCheckMessage();
        } else {
            sendM1Message();
        }
    }

    /**
     * method to remove network listener
     */
    @Override
    public void removeListener() {
        Logger2.i(TAG, " removeListener() in BleCommLogic");
        // The parent listener goes first, then this object is detached from the BLE logic so no
        // further BLE callbacks reach it.
        super.removeListener();
        if(getBleNetworkLogic()==null) {
            Logger2.i(TAG, " removeListener();getBleNetworkLogic is null,return");
            return;
        }
        Logger2.i(TAG, " removeListener();setting Ble/Change listener Null");
        getBleNetworkLogic().setBleListener(null);
        getBleNetworkLogic().setBleChangeListener(null);
    }

    /**
     * Parses the received byte array from the characteristic change
     */
    @Override
    public void onCharacteristicChange(UUID characteristicUUID, byte[] bytes) {
        Logger2.d(TAG, " onCharacteristicChange() received in BleCommunicationLogic");
        onReceivedBytes(bytes);
    }


    /**
     * Decodes an incoming Frame, decrypts its payload if needed and parses it as a radio or device message
     * @param bytes
     */
    private void onReceivedBytes(byte[] bytes) {
        Logger2.d(TAG, " onReceivedBytes bytes :" + Arrays.toString(bytes));
        Logger2.d(TAG, " onReceivedBytes bytes :" + BleResponseParser.bytesToString(bytes));
        Logger2.d("[DIYREG-LOGIC]", "Received data bytes");

        try {
            Frame packet = new Frame(bytes);
            byte[] payload = packet.payload;
            int msgType = packet.header;
            Logger2.d(TAG, " BLE: onReceivedBytes : \n Msg Type : "+ msgType + "\npacket size :" + payload.length+"\nreceived payload :"+ BleResponseParser.bytesToString(payload));
            payload = CryptoUtils.encryptIfNeeded(mCtrCipher, (byte)msgType, payload);

            boolean isEncoded = ((msgType & 1) == 1); // lowest bit of the message type selects a radio message
            if (isEncoded) {
                parseRadioMessage(payload);
            } else {
                parseDeviceMessage(payload);
            }
        } catch (Exception e) {
            Logger2.e("[DIYREG-LOGIC]", e.getMessage(), e);
        }
    }


    /**
     * method for discovered BLE devices
     * @param deviceInfoList
     */
    @Override
    public void onBleDeviceDisCovered(List<BleDeviceInfo> deviceInfoList) {

    }

    /**
     * method for BLE bond state
     * @param bondState
     */
    @Override
    public void onBleStateChange(int bondState) {
        // Only losing the bond counts as a disconnect; other bond states are ignored.
        if (BluetoothDevice.BOND_NONE == bondState) {
            onDisconnected();
        }
    }

    /**
     * method is BLE read event
     * @param uuid
     * @param data
     */
    @Override
    public void onBleReadEvent(UUID uuid, byte[] data) {

    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        Logger2.v("onBleWriteStatus: "+uuid);
    }

    /**
     * BLE error
     * @param wifiOperation
     */
    @Override
    public void onBleError(WifiOperation wifiOperation) {

    }

    @Override
    public void onBleDeviceConnected(BleMode bleMode, BleStatus2 bleStatus2) {
        Logger2.d("[DIYREG-LOGIC]",  "Callback -> bleMode: "+ bleMode + ", Device Connection status : "+bleStatus2);
        // Only the DisConnected status is acted on; other statuses are just logged.
        if(BleStatus2.DisConnected==bleStatus2) {
            Logger2.w("[DIYREG-LOGIC]", "Disconnection event; Reason: ble disconnected");
            onDisconnected();
        }
    }

    /**
     * method for when service discovered
     */
    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onDisconnected() {
        Logger2.d("[DIYREG-LOGIC]",  "Callback -> Disconnection event received, , send callback to " + mDiySocketCommunicationListener);
        // With no listener set the disconnect is only logged.
        if (mDiySocketCommunicationListener != null)
            mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
    }

    /**
     * method for the ble available network lists
     * @param list
     */
    @Override
    public void onBleAvailableNetworkList(ArrayList<WifiNetwork> list) {

    }


    /**
     * Always true, whether or not the BLE logic or UUIDs have been set.
     */
    @Override
    public boolean canCommunicate() {
        return true;
    }

    /**
     *
     * @return the reference to the BleWifiProvisioner object
     */
    public BleWifiProvisioner getBleNetworkLogic() {
        return mBleNetworkLogic;
    }

    /**
     *
     * @param mBleNetworkLogic, a BleWifiProvisioner object
     */
    public void setBleNetworkLogic(BleWifiProvisioner mBleNetworkLogic) {
        Logger2.i(TAG, " setBleNetworkLogic() called in "+TAG +" , nwLogic=" + mBleNetworkLogic);
        this.mBleNetworkLogic = mBleNetworkLogic;
    }

    /**
     *
     * @param mBleDevice, a BleDeviceInfo object
     */
    public void setBleDevice(BleDeviceInfo mBleDevice) {
        this.mBleDevice = mBleDevice;
    }


    public BleDeviceInfo getBleDevice() {
        return mBleDevice;
    }

    /**
     *
     * @return BLE read UUID
     */
    public UUID getReadUUID() {
        return mReadUUID;
    }

    /**
     *
     * @param mReadUUID, the UUID used by BLE to read
     */
    public void setReadUUID(UUID mReadUUID) {
        this.mReadUUID = mReadUUID;
    }

    /**
     *
     * @return mWriteUUID, the UUID used by BLE to write
     */
    public UUID getWriteUUID() {
        return mWriteUUID;
    }

    /**
     *
     * @param mWriteUUID to write the UUID used by BLE
     */
    public void setWriteUUID(UUID mWriteUUID) {
        this.mWriteUUID = mWriteUUID;
    }

}
