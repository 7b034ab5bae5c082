/*
 * Runs Wi-Fi provisioning of a device over BLE: it scans for nearby BLE devices, pairs over GATT,
 * asks the device to scan Wi-Fi networks and reads the list back, then writes SSID, password,
 * security type and a connect command. As the controller's BleConnectionCallback, it receives
 * read, write, change and connection events and turns them into BleEventListener calls.
 * mCurrentMode is the shared state that routes those callbacks; for example, an APP_CMD write in
 * BLEWifiScanMode leads to a read of APP_CMD_RESULT and then of NETWORKS. One main-looper timeout
 * runnable guards each phase, and onTimeout dispatches on the mode before resetting it to NA. With
 * an AES key, commands are encrypted and results decrypted.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import app.context.AppContext;
import blecommand.BleAppCommand;
import blecommand.BleCommandRequest;
import app.bluetooth.BleConnectionCallback;
import app.bluetooth.BleController;
import app.bluetooth.BleControllerBase;
import app.bluetooth.BleControllerRcp;
import app.bluetooth.BleControllerStandard;
import app.bluetooth.BleDeviceInfo;
import app.bluetooth.BleResponseParser;
import app.bluetooth.DeviceConnectionState;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.diy.util.DiyCodecUtils;
import commands.BleCommands;
import app.mode.ConnectionMode;
import app.util.fan.CommonUtils;
import app.model.DeviceType2;
import logutil.LogHelper;
import logging.Logger2;
import wifi.provisioning.EncryptedWifiConfig;
import wifi.provisioning.WifiOperation;
import app.dispatch2.EventReceiver;
import logging.BleGattLogger;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Several methods cast mBleController to BleControllerBase, so the controller in use must extend
 * that class.
 */
public final class BleWifiProvisioner implements BleConnectionCallback {
    /**
     * Pairing deadline in milliseconds, used by the two-argument startBlePairing.
     */
    private static final int BLE_PAIR_PERIOD = 10_000;
    /**
     * Discovery length in milliseconds for startBleDiscovery(); when it ends, the collected device
     * list is delivered.
     */
    private static final int BLE_SCAN_PERIOD = 10_000;
    /**
     * Deadline in milliseconds for readBleDeviceInfo and writeBleDeviceInfo, re-armed to its full
     * length by the in-progress callbacks.
     */
    private static final int BLE_DEVICE_TIMEOUT = 60_000;
    /**
     * Deadline in milliseconds for a device-side Wi-Fi scan, armed each time a scan command is
     * sent.
     */
    private static final int BLE_WIFI_SCAN_TIMEOUT = 20_000;

    /**
     * Delay in milliseconds before the Wi-Fi state notification is enabled; with the cloud delay
     * this staggers the three enables at 0, 500 and 1000 ms.
     */
    private final int wifiStatTimeout = 500;
    private final int cloudStatTimeout = 1_000;

    /**
     * Bound to the main looper, so every timeout callback runs on the main thread.
     */
    private final Handler mHandler;
    /**
     * Reset by each startBleDiscovery and handed to the listener when the discovery timeout fires.
     */
    private List<BleDeviceInfo> mBleDeviceList;
    private BleEventListener mDiyBleListener;

    /**
     * Set only when credentials are written; onBleError(UUID) ignores errors while it is null.
     */
    private WifiNetwork mWifiNetwork;
    /**
     * Parser applied to the NETWORKS payload; it is replaced on every scan request.
     */
    private BleNetworkParser mNetworkParser;
    /**
     * Decides how the callbacks are routed; handleBleTimeout always sets it back to NA.
     */
    private BleMode mCurrentMode = BleMode.NA;
    /**
     * Updated only in onBleDeviceConnected (when a listener is set) and in stopBlePairing; read by
     * the scan timeout handler.
     */
    private BleStatus2 mBleState = BleStatus2.DisConnected;
    /**
     * Created once, so removeCallbacks can cancel the exact instance that postDelayed queued.
     */
    private final Runnable mTimeoutRunnable;

    /**
     * Receives only the byte[] form of characteristic changes.
     */
    private CharacteristicChangeListener mBleChangeListener;

    private final BleController mBleController;
    /**
     * Key from the most recent encrypted scan. Null means plain payloads, and it switches how
     * NETWORKS and APP_CMD_RESULT reads are decoded.
     */
    private byte[] mAESKey;

    /**
     * Delegates to the device-type constructor with a null type.
     */
    public BleWifiProvisioner() {
        this(null);
    }

    /**
     * String-valued change events. APP_CMD_RESULT is treated as scan progress only in
     * BLEWifiScanMode; in any other mode it goes, like every other UUID, to the Wi-Fi and cloud
     * state handler.
     */
    public void onBleCharacteristicChange(UUID uuid, String result) {
        if(uuid.equals(BleUuids.UUID_APP_CMD_RESULT) && mCurrentMode == BleMode.BLEWifiScanMode) {
            onAppCommandResultCharacteristicChange(result);
        } else {
            onOtherCharacteristicChange(uuid, result);
        }
    }

    /**
     * Every numeric error code is reported to the listener as a Wi-Fi scan failure.
     */
    public void onBleError(int errorCode) {
        Logger2.error("[DIYREG-LOGIC]", "errorCode: " + errorCode);
        mDiyBleListener.onBleError(WifiOperation.Scan);
    }

    /**
     * Plain scan that uses a fresh parser.
     */
    public boolean scanBleAvailableWifiNetwork(boolean enableNotifications) {
        return scanBleAvailableWifiNetwork(enableNotifications,  new BleNetworkParser());
    }

    /**
     * Stores the parser and key, enters scan mode, arms the 20 s timeout and writes the scan
     * command to APP_CMD. The write callback then chains reads of APP_CMD_RESULT and NETWORKS. If
     * encryption fails, it reports ScanEncryptionException and returns false; otherwise it returns
     * the result of writeInfo.
     */
    public boolean scanEncryptedBleAvailableWifiNetwork(byte[] AESKey, BleNetworkParser networkParser) {
        Logger2.info("start Scanning Encrypted Ble available wifi Networks");
        mNetworkParser = networkParser;
        mAESKey = AESKey;
        mCurrentMode = BleMode.BLEWifiScanMode;
        // Removing first keeps at most one pending timeout from this runnable.
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, BLE_WIFI_SCAN_TIMEOUT);
        byte[] buf = BleCommands.WIFI_SCAN_COMMAND;
        // With a null key, the command bytes are sent unencrypted.
        if(AESKey != null) {
            try {
                buf = CommonUtils.encryptAes(AESKey, buf);
            } catch(Exception e) {
                Logger2.exception("[DIYREG-LOGIC]", "Exception in scanning wifi network (encryption exception) ", e);
                mDiyBleListener.onBleError(WifiOperation.ScanEncryptionException);
                // No write was issued, so no response can come; the deadline is cancelled to keep
                // a timeout from firing later.
                mHandler.removeCallbacks(mTimeoutRunnable);
                return false;
            }
        }

        return ((BleControllerBase) mBleController).writeInfo(BleUuids.UUID_APP_CMD, buf);
    }

    public void startBleDiscovery() {
        Logger2.info("NWLogic::startBleDiscovery()");
        startBleDiscovery(BLE_SCAN_PERIOD);
    }

    /**
     * Sets the MTU before pairing and always passes false for the small-MTU flag. handleBleTimeout
     * has no case for CyveToMode, so a pairing timeout only resets the mode to NA. The connection
     * result comes through onBleDeviceConnected, which cancels the timeout when a listener is set.
     */
    public void startBlePairing(BleDeviceInfo bleDeviceInfo, int mBlePairPeriod, int pairingMTUSize) {
        Logger2.debug("[DIYREG-LOGIC]", "BLE pair period : " + mBlePairPeriod + ", mtu size : " + pairingMTUSize);

        BleControllerBase controller = (BleControllerBase) mBleController;
        BleGattLogger.debug(controller.tag, "startCyveTo():: with MTU size called,deviceMacId = " + bleDeviceInfo.address + ", readMTUSize=" + pairingMTUSize);
        controller.setMtu(pairingMTUSize);
        controller.startPairing(bleDeviceInfo, false);
        mCurrentMode = BleMode.CyveToMode;

        mHandler.postDelayed(mTimeoutRunnable, mBlePairPeriod);
    }

    /**
     * Picks the controller from the connection mode for the device type: RCP gets
     * BleControllerRcp, and LEGACY or any other mode gets BleControllerStandard. The controller is
     * initialised with the app context and this object as its callback. A listener must be
     * attached separately through setBleListener.
     */
    public BleWifiProvisioner(DeviceType2 deviceType) {
        mHandler = new Handler(Looper.getMainLooper());
        mTimeoutRunnable = this::onTimeout;

        ConnectionMode connectionMode = DiyCodecUtils.getBleControllerForDevice(deviceType);
        BleController bleController;
        switch(connectionMode) {
            case LEGACY:
                bleController = new BleControllerStandard();
                break;
            case RCP:
                bleController = new BleControllerRcp();
                break;
            default:
                bleController = new BleControllerStandard();
                break;
        }

        mBleController = bleController;
        mBleController.init(AppContext.instance.getContext(), this);
        mBleDeviceList = new ArrayList<>();
    }

    /**
     * Each setNotifications call, even with 0 ms latency, only posts work to the main looper. The
     * scan command is therefore written before any subscription is applied, and the subscriptions
     * then run 0, 500 and 1000 ms later.
     */
    public boolean scanBleAvailableWifiNetwork(boolean enableNotifications, BleNetworkParser networkParser) {
        if(enableNotifications) {
            setNotifications(BleUuids.UUID_APP_CMD_RESULT, 0, true);
            setNotifications(BleUuids.UUID_WIFI_STATE, wifiStatTimeout, true);
            setNotifications(BleUuids.UUID_CLOUD_STATE, cloudStatTimeout, true);
        }

        return scanEncryptedBleAvailableWifiNetwork(null, networkParser);
    }

    /**
     * Maps a failed GATT operation to a listener event based on its UUID; for example, PASSWORD
     * gives NetworkConnectPasswordInvalid and NETWORKS gives a Scan error. Until credentials have
     * been written (mWifiNetwork set), every error here is only logged.
     */
    public void onBleError(UUID uuid) {
        Logger2.error("[DIYREG-LOGIC]", "uuid : " + uuid);

        if(mDiyBleListener == null || mWifiNetwork == null) {
            Logger2.error("[DIYREG-LOGIC]", "Return -> BLE listener : " + mDiyBleListener +
                    "Wi-Fi network : " + mWifiNetwork);
            return;
        }

        // An APP_CMD failure during a scan is reported as a Wi-Fi connection error in
        // BLEWifiConnectMode, not as a scan error.
        if(uuid.equals(BleUuids.UUID_APP_CMD) && mCurrentMode == BleMode.BLEWifiScanMode) {
            Logger2.error("[DIYREG-LOGIC]", "Callback -> UUID_APP_CMD wifi network error event");
            mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.WifiConnectionError);
        } else if(uuid.equals(BleUuids.UUID_SSID) || uuid.equals(BleUuids.UUID_SECURITY_TYPE)) {
            Logger2.error("[DIYREG-LOGIC]", "Callback -> Wi-Fi connection error");
            mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.WifiConnectionError);
        } else if(uuid.equals(BleUuids.UUID_PASSWORD)) {
            Logger2.error("[DIYREG-LOGIC]", "Callback -> network connect password invalid");
            mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.NetworkConnectPasswordInvalid);
        } else if(uuid.equals(BleUuids.UUID_NETWORKS)) {
            Logger2.error("[DIYREG-LOGIC]", "Callback -> BLE scan error");
            mDiyBleListener.onBleError(WifiOperation.Scan);
        } else {
            Logger2.error("[DIYREG-LOGIC]", "Callback -> BLE read-write error");
            mDiyBleListener.onBleError(WifiOperation.ReadWrite);
        }
    }

    /**
     * Starts an unfiltered low-latency scan whose results go to controller.receiver. The timeout
     * later stops the scan and delivers the list.
     */
    public void startBleDiscovery(int mBleScanPeriod) {
        mCurrentMode = BleMode.BleDiscoveryMode;

        // A new list, not a cleared one, so a list already given to the listener is not changed by
        // the next discovery.
        mBleDeviceList = new ArrayList<>();

        BleControllerBase controller = (BleControllerBase) mBleController;
        controller.adapter.getBluetoothLeScanner()
                .startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), controller.receiver);

        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, mBleScanPeriod);
    }

    /**
     * Forwards raw bytes only to mBleChangeListener; when none is set, the event is dropped.
     */
    public void onBleCharacteristicChange(UUID uuid, byte[] value) {
        Logger2.debug("[DIYREG-LOGIC]", "onBleCharacteristicChange ble data received");
        if(mBleChangeListener == null) {
            Logger2.debug("[DIYREG-LOGIC]", "onBleCharacteristicChange callback null");
            return;
        }

        mBleChangeListener.onCharacteristicChange(uuid, value);
    }

    /**
     * Pairs without setting an MTU; the timeout behaves as in the MTU variant.
     */
    public void startBlePairing(BleDeviceInfo bleDeviceInfo, int mBlePairPeriod, boolean isSmallMTUSize) {
        Logger2.debug("[DIYREG-LOGIC]", "NWLogic::start BLE pairing, period : " + mBlePairPeriod);

        ((BleControllerBase) mBleController).startPairing(bleDeviceInfo, isSmallMTUSize);
        mCurrentMode = BleMode.CyveToMode;

        mHandler.postDelayed(mTimeoutRunnable, mBlePairPeriod);
    }

    /**
     * Encrypted scan with a fresh parser; unlike the plain overload, it does not enable
     * notifications.
     */
    public boolean scanEncryptedBleAvailableWifiNetwork(byte[] AESKey) {
        return scanEncryptedBleAvailableWifiNetwork(AESKey, new BleNetworkParser());
    }

    /**
     * Uses the given controller as it is and does not call init on it. mBleDeviceList stays null
     * until startBleDiscovery creates it.
     */
    public BleWifiProvisioner(BleController bleController, BleEventListener bleListener) {
        mHandler = new Handler(Looper.getMainLooper());
        mTimeoutRunnable = this::onTimeout;

        mBleController = bleController;
        mDiyBleListener = bleListener;
    }

    /**
     * Uses the default 10 s pairing period.
     */
    public void startBlePairing(BleDeviceInfo bleDeviceInfo, boolean isSmallMTUSize) {
        LogHelper.appendAndLog(new StringBuilder("start BLE pairing, device mid: "), bleDeviceInfo.address, "[DIYREG-LOGIC]");

        startBlePairing(bleDeviceInfo, BLE_PAIR_PERIOD, isSmallMTUSize);
    }

    /**
     * Queues writes in a fixed order: SSID, then password (only for secure networks), then
     * security type. If GATT is not connected, nothing is written, mode and mWifiNetwork stay
     * unchanged, and it returns false.
     */
    private boolean addWriteToConnectToWifi(WifiNetwork wifiNetwork) {
        BleControllerBase controller = (BleControllerBase) mBleController;
        if(controller.isGattConnected()) {
            mCurrentMode = BleMode.BLEWifiConnectMode;
            mWifiNetwork = wifiNetwork;

            // Encrypted configs carry pre-encrypted bytes, and the security type is written even
            // for open networks.
            if(isWifiEncrypted(wifiNetwork)) {
                EncryptedWifiConfig encWiFiNetwork = (EncryptedWifiConfig) wifiNetwork;
                controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_SSID), encWiFiNetwork.mEncryptedSsid);
                if(wifiNetwork.isSecure()) {
                    controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_PASSWORD), encWiFiNetwork.mEncryptedPassword);
                }
                controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_SECURITY_TYPE), encWiFiNetwork.mEncryptedSecurityType);
            } else {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_SSID), wifiNetwork.getSSID().getBytes());
                if(wifiNetwork.isSecure()) {
                    controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_PASSWORD), wifiNetwork.getPassword().getBytes());
                    byte securityType = DiyCodecUtils.getSecurityTypeCommand(wifiNetwork.getSecurityType());
                    controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_SECURITY_TYPE), DiyCodecUtils.convertByteToByteArray(securityType));
                } else {
                    // An open network is sent as a single zero security-type byte.
                    controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_SECURITY_TYPE), DiyCodecUtils.convertByteToByteArray((byte) 0x00));
                }
            }

            return true;
        }

        return false;
    }

    /**
     * If GATT reports connected while mBleState is still DisConnected, the listener gets
     * DisConnected; otherwise it gets Timeout. Both are reported with the scan mode, because the
     * caller resets the mode only afterwards.
     */
    private void handleBLEWifiScanTimeout() {
        if(((BleControllerBase) mBleController).isGattConnected() && mBleState == BleStatus2.DisConnected) {
            if(mDiyBleListener != null) {
                mDiyBleListener.onBleDeviceConnected(mCurrentMode, BleStatus2.DisConnected);
            }
        } else if(mDiyBleListener != null) {
            mDiyBleListener.onBleDeviceConnected(mCurrentMode, BleStatus2.Timeout);
        }
    }

    /**
     * getBluetoothLeScanner returns null when the adapter is off, so the stop is skipped then. The
     * list, possibly empty, is still delivered.
     */
    private void handleBleDiscoveryTimeout() {
        BleControllerBase controller = (BleControllerBase) mBleController;
        BluetoothLeScanner bluetoothLeScanner = controller.adapter.getBluetoothLeScanner();
        if(bluetoothLeScanner != null) {
            BleGattLogger.info(controller.tag, "stopBleDiscovery()");
            bluetoothLeScanner.stopScan(controller.receiver);
        }
        if(mDiyBleListener != null) {
            mDiyBleListener.onBleDeviceDisCovered(mBleDeviceList);
        }
    }

    /**
     * Read, write and NA timeouts are reported as Timeout with that mode. Modes without a case,
     * such as CyveToMode and BLEWifiConnectMode, are silent. The final reset to NA sends any late
     * callback down the non-scan routes.
     */
    private void handleBleTimeout() {
        switch (mCurrentMode) {
            case BleDiscoveryMode:
                handleBleDiscoveryTimeout();
                break;
            case BleWriteMode:
            case BleReadMode:
            case NA:
                if(mDiyBleListener != null) {
                    mDiyBleListener.onBleDeviceConnected(mCurrentMode, BleStatus2.Timeout);
                }
                break;
            case BLEWifiScanMode:
                handleBLEWifiScanTimeout();
                break;
            default:
                break;
        }

        mCurrentMode = BleMode.NA;
    }

    private boolean isWifiEncrypted(WifiNetwork wifiNetwork) {
        return wifiNetwork instanceof EncryptedWifiConfig;
    }

    /**
     * Target of mTimeoutRunnable.
     */
    void onTimeout() {
        Logger2.warn("[DIYREG-LOGIC]", "Timeout occurred : Mode = " + mCurrentMode.name());

        handleBleTimeout();
    }

    /**
     * Runs only once the controller has both an adapter and a GATT connection. notificationSet
     * reflects only the local setCharacteristicNotification call, not the descriptor write.
     */
    private void applyNotifications(final UUID uuid, final boolean isEnabled) {
        if(mBleController!=null) {
            BleControllerBase controller = (BleControllerBase) mBleController;
            boolean notificationSet;
            if(controller.adapter != null && controller.gatt != null) {
                BluetoothGattCharacteristic characteristic = controller.getCharacteristic(uuid);
                if(characteristic != null) {
                    // This enables local delivery only; without the descriptor write, the device
                    // would not start notifying.
                    notificationSet = controller.gatt.setCharacteristicNotification(characteristic, isEnabled);
                    // Also write the client configuration descriptor so the device starts sending notifications
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleControllerBase.CLIENT_CONFIG_UUID);
                    if(descriptor != null) {
                        descriptor.setValue(isEnabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        controller.gatt.writeDescriptor(descriptor);
                    }
                } else {
                    String message = "setCharacteristicNotification() , characteristic = null, uuid: " + uuid;
                    String tag = controller.tag;
                    BleGattLogger.debug(tag, message);
                    Logger2.warn(tag, "setCharacteristicNotification() , characteristic = null");
                    notificationSet = false;
                }
            } else {
                notificationSet = false;
            }
            if(!notificationSet)
                Logger2.warn("[DIYREG-LOGIC]", "Error setting characteristic notification for " + uuid);
        }
    }

    /**
     * Plain-mode scan progress: "0x80" triggers a read of NETWORKS, whose result reaches
     * readNetworksCharacteristic. "0x82" and "0x87" are only logged and issue no further request,
     * and other values are ignored.
     */
    private void onAppCommandResultCharacteristicChange(final String str) {
        switch(str) {
            case "0x80":
                read(BleUuids.UUID_NETWORKS);
                break;
            case "0x82":
                Logger2.debug("[DIYREG-LOGIC]", "onCharacteristicChanged APP_CMD is processing");
                break;
            case "0x87":
                Logger2.debug("[DIYREG-LOGIC]", "onCharacteristicChanged command is APP_CMD_RESULT_NO_WIFI_SCAN");
                break;
            default:
                break;
        }
    }

    /**
     * Wi-Fi state counts only for the value "0x01", which is reported as WifiConnected; other
     * Wi-Fi state values fall through to the unknown-status log.
     */
    private void onOtherCharacteristicChange(UUID uuid, String result) {
        Logger2.debug("[DIYREG-LOGIC]", "Other characteristic change, uuid: " + uuid + ", result: " + result);

        if(mDiyBleListener == null) {
            Logger2.warn("[DIYREG-LOGIC]", "Return -> BLE listener null");
            return;
        }

        if(uuid.equals(BleUuids.UUID_WIFI_STATE) && result.equals("0x01")) {
            mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.WifiConnected);
        } else if(uuid.equals(BleUuids.UUID_CLOUD_STATE)) {
            onCharacteristicChangeCloudState(result);
        } else {
            Logger2.debug("[DIYREG-LOGIC]", "------- onCharacteristicChanged unknown status");
        }
    }

    /**
     * Returns whether the controller accepted the read; the data arrives later in
     * onBleDeviceCharacteristicRead.
     */
    private boolean read(UUID uuid) {
        return ((BleControllerBase) mBleController).readInfo(uuid);
    }

    /**
     * Called only after the listener null check. "0x04" and "0x06" both map to
     * CloudInternetConnectionFailed.
     */
    private void onCharacteristicChangeCloudState(String result) {
        switch(result) {
            case "0x00":
                mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.CloudDisconnected);
                break;
            case "0x01":
                mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.CloudConnected);
                break;
            case "0x03":
                mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.CloudConnectionFailed);
                break;
            case "0x04":
            case "0x06":
                mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.CloudInternetConnectionFailed);
                break;
            case "0x05":
                mDiyBleListener.onBleDeviceConnected(BleMode.BLEWifiConnectMode, BleStatus2.CloudConnectStateCheckingSuccess);
                break;
            default:
                Logger2.warn("[DIYREG-LOGIC]", "------- onCharacteristicChangeCloudState unknown status");
        }
    }

    /**
     * Ignores null data or a missing listener. In plain mode, the literal payload "no result" is
     * reported as a null list. In encrypted mode, the catch covers both decryption and parser
     * exceptions, and each is reported as a Scan error.
     */
    private void readNetworksCharacteristic(byte[] data) {
        if(data == null || mDiyBleListener == null) {
            return;
        }

        if(mAESKey == null) {
            // Decoded with the platform default charset only to compare it against the sentinel;
            // the parser receives the raw bytes.
            String payload = new String(data);
            if("no result".equals(payload)) {
                mDiyBleListener.onBleAvailableNetworkList(null);
            } else {
                mDiyBleListener.onBleAvailableNetworkList(mNetworkParser.parseNetworks(data));
            }
        } else {
            try {
                byte[] decryptedData = CommonUtils.decryptAes(mAESKey, data);
                mDiyBleListener.onBleAvailableNetworkList(mNetworkParser.parseNetworks(decryptedData));
            } catch(Exception e) {
                mDiyBleListener.onBleError(WifiOperation.Scan);
                Logger2.exception("[DIYREG-LOGIC]", "Scanning wifi network failed " + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Encrypted-mode polling. "0x80" reads NETWORKS, and "0x82" reads APP_CMD_RESULT again, which
     * comes back through onBleDeviceCharacteristicRead while the mode is BLEWifiScanMode, so this
     * repeats until another response appears. With no key, the read is dropped and progress
     * depends on notifications.
     */
    private void readAppCommandResultCharacteristic(byte[] data) {
        if(mAESKey == null) {
            return;
        }

        try {
            byte[] responseBytes = CommonUtils.decryptAes(mAESKey, data);
            String rcpResponse = BleResponseParser.parse(responseBytes);

            if(rcpResponse == null) {
                return;
            }

            if(rcpResponse.equals("0x80")) {
                Logger2.verbose("GOT 0x80 reading Network");
                read(BleUuids.UUID_NETWORKS);
            } else if(rcpResponse.equals("0x82")) {
                Logger2.verbose("GOT 0x82 reading again");
                read(BleUuids.UUID_APP_CMD_RESULT);
            }
        } catch(Exception e) {
            Logger2.exception("[DIYREG-LOGIC]", "Scanning wifi encryption failed " + e.getLocalizedMessage(), e);
            if(mDiyBleListener == null) {
                return;
            }

            mDiyBleListener.onBleError(WifiOperation.ScanDecryptionException);
        }
    }

    /**
     * Returns whether the controller accepted the write.
     */
    private boolean write(UUID uuid, byte[] data) {
        return ((BleControllerBase) mBleController).writeInfo(uuid, data);
    }

    /**
     * Cancels the pending timeout before closing the controller; the listener and mode are left as
     * they are.
     */
    public void clearBleData() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mBleController.close();
    }

    /**
     * Queues the credentials and then the connect command on APP_CMD. Without a GATT connection,
     * it returns false and the listener is not called. On an encryption failure, the credential
     * writes are already queued, ConnectEncryptionException is reported and false is returned.
     */
    public boolean connectToWiFiEncrypted(WifiNetwork network, byte[] AESKey) {
        if(addWriteToConnectToWifi(network)) {
            try {
                byte[] buf = BleCommands.WIFI_CONNECT_COMMAND;
                if(AESKey != null) {
                    buf = CommonUtils.encryptAes(AESKey, buf);
                }

                BleControllerBase controller = (BleControllerBase) mBleController;
                controller.writeCharacteristic(controller.getCharacteristic(BleUuids.UUID_APP_CMD), buf);
                // Start the queued write command if it is first in line
                if(controller.commandQueue.peekFirst() instanceof BleAppCommand) {
                    controller.doWrite((BleAppCommand) controller.commandQueue.removeFirst());
                }

                return true;
            } catch(Exception e) {
                mDiyBleListener.onBleError(WifiOperation.ConnectEncryptionException);
                Logger2.exception("[DIYREG-LOGIC]", "Exception connectToWiFiEncrypted" + e.getLocalizedMessage(), e);
            }
        }

        return false;
    }

    /**
     * true enables the adapter and false disables it; the adapter's return value is passed back,
     * and false is returned when there is no controller.
     */
    public boolean enableBluetooth(boolean isValid) {
        if(mBleController != null) {
            BleControllerBase controller = (BleControllerBase) mBleController;
            BleGattLogger.debug(controller.tag, "enableBluetooth():enable=" + isValid);
            return isValid ? controller.adapter.enable() : controller.adapter.disable();
        }

        return false;
    }

    /**
     * "Paired" here means the GATT connection is up.
     */
    public boolean isBlePaired() {
        return mBleController != null
                && ((BleControllerBase) mBleController).isGattConnected();
    }

    public boolean isBluetoothOn() {
        return mBleController != null
                && ((BleControllerBase) mBleController).adapter.isEnabled();
    }

    /**
     * Routes reads. In scan mode, an APP_CMD_RESULT shorter than 16 bytes (for example 8) yields a
     * null network list; a longer one goes to decryption. That branch leaves the timeout armed. A
     * NETWORKS read or any other read cancels it first.
     */
    public void onBleDeviceCharacteristicRead(UUID uuid, byte[] data) {
        if(uuid.equals(BleUuids.UUID_APP_CMD_RESULT) && mCurrentMode == BleMode.BLEWifiScanMode) {
            if(data == null || data.length < 16) {
                if(mDiyBleListener != null) {
                    mDiyBleListener.onBleAvailableNetworkList(null);
                }
            } else {
                readAppCommandResultCharacteristic(data);
            }
        } else if(uuid.equals(BleUuids.UUID_NETWORKS)) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            readNetworksCharacteristic(data);
        } else {
            mHandler.removeCallbacks(mTimeoutRunnable);
            if(mDiyBleListener != null) {
                mDiyBleListener.onBleReadEvent(uuid, data);
            }
        }
    }

    /**
     * Every write completion cancels the timeout. An APP_CMD write in scan mode continues the scan
     * by reading its result; all other writes, including credentials, are passed to the listener.
     */
    public void onBleDeviceCharacteristicWrite(UUID uuid) {
        mHandler.removeCallbacks(mTimeoutRunnable);
        if(uuid.equals(BleUuids.UUID_APP_CMD) && mCurrentMode == BleMode.BLEWifiScanMode) { // check APP_CMD response
            read(BleUuids.UUID_APP_CMD_RESULT);
        } else if(mDiyBleListener != null) {
            mDiyBleListener.onBleWriteStatus(uuid);
        }
    }

    /**
     * Without a listener, neither the timeout nor mBleState is touched. Any state other than
     * Connected is treated as DisConnected and reported with the current mode.
     */
    public void onBleDeviceConnected(DeviceConnectionState state) {
        Logger2.debug("[DIYREG-LOGIC]", "BLE connection status: " + state + " mDiyBleListener : " + mDiyBleListener);

        if(mDiyBleListener != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            if(state == DeviceConnectionState.Connected) {
                mBleState = BleStatus2.Connected;
                mDiyBleListener.onBleDeviceConnected(mCurrentMode, BleStatus2.Connected);
            } else {
                mBleState = BleStatus2.DisConnected;
                mDiyBleListener.onBleDeviceConnected(mCurrentMode, BleStatus2.DisConnected);
            }
        }
    }

    /**
     * Deduplicates by BleDeviceInfo equality. A known device whose payload differs, ignoring case,
     * is replaced and moved to the end of the list; one with the same payload is left unchanged.
     * Null entries are ignored.
     */
    public void onBleDeviceDisCovered(BleDeviceInfo info) {
        if(info != null) {
            LogHelper.appendAndLog(new StringBuilder("BLE mid: ").append(info.address).append(" , payload : "), info.extra, "[DIYREG-LOGIC]");

            if(mBleDeviceList.contains(info)) {
                BleDeviceInfo savedDeviceInfo = mBleDeviceList.get(mBleDeviceList.indexOf(info));
                if(!savedDeviceInfo.extra.equalsIgnoreCase(info.extra)) {
                    Logger2.debug("[DIYREG-LOGIC]", "BLE device isConnectable change");
                    // remove(info) drops the stored element that equals info, and add appends the
                    // new one.
                    mBleDeviceList.remove(info);
                    mBleDeviceList.add(info);
                    return;
                }
            }

            // The update branch has already returned, so this adds only devices not yet in the
            // list.
            if(!mBleDeviceList.contains(info)) {
                Logger2.debug("[DIYREG-LOGIC]", "New BLE device found");
                mBleDeviceList.add(info);
            }
        }
    }

    /**
     * Forwards adapter state changes when a listener is set.
     */
    public void onBluetoothStateChange(int state) {
        Logger2.info("------- NWLogic::onBluetoothStateChange state=" + state);
        if(mDiyBleListener != null) {
            mDiyBleListener.onBleStateChange(state);
        }
    }

    /**
     * Progress during a read pushes the deadline out to a full 60 s; in any other mode the event
     * is ignored.
     */
    public void onDataReadInProgress() {
        if(mCurrentMode == BleMode.BleReadMode) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, BLE_DEVICE_TIMEOUT);
        }
    }

    /**
     * Same rule for writes: the deadline is re-armed only in BleWriteMode.
     */
    public void onDataWriteInProgress() {
        if(mCurrentMode == BleMode.BleWriteMode) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, BLE_DEVICE_TIMEOUT);
        }
    }

    /**
     * Forwarded only when a listener is set.
     */
    public void onServiceDiscovered() {
        Logger2.info("onServiceDiscovered() called...");
        if(mDiyBleListener != null) {
            mDiyBleListener.onServiceDiscovered();
        }
    }

    /**
     * Sets read mode and arms 60 s before reading. The result arrives in the last branch of
     * onBleDeviceCharacteristicRead, which cancels the timeout. If the read returns false, the
     * timeout stays armed and later reports Timeout with BleReadMode.
     */
    public boolean readBleDeviceInfo(UUID uuid) {
        mCurrentMode = BleMode.BleReadMode;

        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, BLE_DEVICE_TIMEOUT);

        return read(uuid);
    }

    /**
     * The null check on controller.listener keeps repeated calls from registering a second
     * receiver.
     */
    public void registerBleStateChange() {
        BleControllerBase controller = (BleControllerBase) mBleController;
        if(controller.listener == null) {
            controller.listener = new EventReceiver(controller.callback, 3);
            // This is the action string of BluetoothAdapter.ACTION_STATE_CHANGED.
            IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            Context context = controller.context;
            if(context != null) {
                context.registerReceiver(controller.listener, filter);
            }
        }
    }

    public void setBleChangeListener(CharacteristicChangeListener listener) {
        mBleChangeListener = listener;
    }

    /**
     * A null array leaves the current deviceSet in place; duplicates collapse in the HashSet.
     */
    public void setBleDeviceUuids(ParcelUuid[] serviceUuids) {
        BleControllerBase controller = (BleControllerBase) mBleController;
        if(serviceUuids != null) {
            controller.deviceSet = new HashSet<>(Arrays.asList(serviceUuids));
        }
    }

    /**
     * Most callbacks check this field for null before calling it.
     */
    public void setBleListener(BleEventListener listener) {
        Logger2.info("set listener : " + listener);
        mDiyBleListener = listener;
    }

    /**
     * Changes how later callbacks are routed without arming or cancelling the timeout.
     */
    public void setCurrentMode(BleMode mode) {
        mCurrentMode = mode;
    }

    /**
     * Each call posts to a fresh main-looper handler with latency in milliseconds. These posts are
     * separate from mHandler, so clearBleData and the stop methods do not cancel them.
     */
    public void setNotifications(final UUID uuid, final int latency, final boolean isEnabled) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> applyNotifications(uuid, isEnabled), latency);
    }

    /**
     * Plain connect with no AES key.
     */
    public boolean startConnectingWifi(WifiNetwork network) {
        return connectToWiFiEncrypted(network, null);
    }

    /**
     * Stops the scan without delivering the list, and cancels the timeout so that onTimeout cannot
     * deliver it either.
     */
    public void stopBleDiscovery() {
        Logger2.debug("[DIYREG-LOGIC]", "NWLogic::stopBleDiscovery()");
        mCurrentMode = BleMode.NA;
        BleControllerBase controller = (BleControllerBase) mBleController;
        BluetoothLeScanner bluetoothLeScanner = controller.adapter.getBluetoothLeScanner();
        if(bluetoothLeScanner != null) {
            BleGattLogger.info(controller.tag, "stopBleDiscovery()");
            bluetoothLeScanner.stopScan(controller.receiver);
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Disconnects GATT if present, resets the MTU to 0 and clears mode and connection state; the
     * controller is not closed here.
     */
    public void stopBlePairing() {
        Logger2.debug("[DIYREG-LOGIC]", "stop BLE pairing");

        BleControllerBase controller = (BleControllerBase) mBleController;
        String tag = controller.tag;
        BleGattLogger.info(tag, "stopCyveTo():: called");
        BleGattLogger.debug(tag, "disconnectBluetoothGatt::called");
        if(controller.gatt != null) {
            BleGattLogger.debug(tag, "disconnectBluetoothGatt::called::befor disconnect");
            controller.gatt.disconnect();
            BleGattLogger.info(tag, "disconnectBluetoothGatt::called::disconnect complete");
        } else {
            Logger2.warn(tag, "disconnectBluetoothGatt::called but mBluetoothGatt is null");
        }
        controller.setMtu(0);
        mCurrentMode = BleMode.NA;
        mBleState = BleStatus2.DisConnected;

        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Drops the first APP_CMD request and everything queued after it, keeping what came before:
     * [SSID, PASSWORD, APP_CMD, X] becomes [SSID, PASSWORD]. With no APP_CMD, nothing is removed.
     * It always returns true, and each queued item must be a BleCommandRequest.
     */
    public boolean stopConnectingWifi() {
        UUID appCmdUuid = BleUuids.UUID_APP_CMD;
        BleControllerBase controller = (BleControllerBase) mBleController;
        Iterator iterator = controller.commandQueue.iterator();
        String tag = controller.tag;
        BleGattLogger.debug(tag, "------- clearBleCommandQueueAfterAppCmd ------ mBleCommandQueue.size before :  " + controller.commandQueue.size());
        // Remove the first APP_CMD command and everything queued after it
        boolean appCmdFound = false;
        while(iterator.hasNext()) {
            BleCommandRequest command = (BleCommandRequest) iterator.next();
            if(!appCmdFound && !command.characteristic.getUuid().equals(appCmdUuid)) {
                continue;
            }
            iterator.remove();
            appCmdFound = true;
        }
        BleGattLogger.debug(tag, "------- clearBleCommandQueueAfterAppCmd ------ mBleCommandQueue.size after :  " + controller.commandQueue.size());
        return true;
    }

    /**
     * Sends nothing to the device; with the mode at NA, a late APP_CMD_RESULT read is forwarded as
     * a plain read event.
     */
    public void stopScanBleAvailableWifiNetwork() {
        mCurrentMode = BleMode.NA;
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Clearing the field lets registerBleStateChange register again.
     */
    public void unRegisterBleStateChange() {
        BleControllerBase controller = (BleControllerBase) mBleController;
        EventReceiver receiver = controller.listener;
        if(receiver != null) {
            controller.context.unregisterReceiver(receiver);
            controller.listener = null;
        }
    }

    /**
     * Callbacks that check the listener for null are dropped after this.
     */
    public void unSetBleListener() {
        mDiyBleListener = null;
    }

    /**
     * Sets write mode and arms 60 s; onBleDeviceCharacteristicWrite cancels the timeout on
     * completion, and a false return leaves it armed.
     */
    public boolean writeBleDeviceInfo(UUID uuid, byte[] data) {
        mCurrentMode = BleMode.BleWriteMode;

        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, BLE_DEVICE_TIMEOUT);

        return write(uuid, data);
    }
}
