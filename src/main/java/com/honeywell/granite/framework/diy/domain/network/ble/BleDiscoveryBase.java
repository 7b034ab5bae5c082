/*
 * Drives the BLE device discovery step and turns BLE events into listener callbacks. Discovery,
 * Bluetooth on/off and state listening are handed to the BleWifiProvisioner that subclasses
 * supply, with this object registered as its BleEventListener. Discovered devices become
 * OptionItem2 models kept in mDeviceList. Each outcome is queued as an enum name on a
 * DelayedTaskScheduler, and onHandlerUtilitComplete later forwards it to the BleDiscoveryListener.
 * The error recovery in checkForErrors and the cleanup in onDestroy share a flag that records
 * whether state listening was registered.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;
import app.diy.model.OptionItem2;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import events.EventBus;
import wifi.provisioning.WifiOperation;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * ble discovery class
 */
public abstract class BleDiscoveryBase extends DiyStepLogic implements HandlerCompleteListener, BleEventListener {

    /**
     * Delay in milliseconds, as passed to postDelayed, before the restart runnable switches
     * Bluetooth back on.
     */
    public final int BLE_RESTART_INTERVAL = 500;

    private BleDiscoveryListener mDiscoveryListener;
    private Handler mBleRestartHandler;
    private Runnable mRestartRunnableCall;
    /**
     * Set only after checkForErrors registers for state changes, so onDestroy undoes only a
     * registration that was actually made.
     */
    private boolean mIsBluetoothStateReceiverRegistered;
    private ArrayList<OptionItem2> mBleDeviceList;
    private DelayedTaskScheduler mCallbackHandler;
    /**
     * Last state from onBleStateChange. It is read when the queued callback runs, so a later state
     * change overwrites it before delivery.
     */
    private int mBleState = 0;

    // to sort in descending order of signal level
    private Comparator<BleDeviceInfo> sortRssi = BleDiscoveryBase::compareRssi;

    /** Descending order of signal level; MultiComparator's kind 12 sorts with it too. */
    public static int compareRssi(BleDeviceInfo lBleDeviceInfo, BleDeviceInfo rBleDeviceInfo) {
        // Never returns 0. With levels -70 on the left and -40 on the right it returns 1, so -40
        // sorts first. Equal levels return -1.
        return rBleDeviceInfo.level > lBleDeviceInfo.level ? 1 : -1;
    }


    public BleDiscoveryBase(DiySection diySection) {
        super(diySection);
        // Bound to the main looper, so the delayed Bluetooth restart runs on the main thread.
        mBleRestartHandler = new Handler(Looper.getMainLooper());
        mRestartRunnableCall = () -> enableBluetooth(true);
        mIsBluetoothStateReceiverRegistered = false;
        mDiscoveryListener = null;
        mBleDeviceList = new ArrayList<>();
        // Receives this object as its listener, which is how queued callback names come back to
        // onHandlerUtilitComplete.
        mCallbackHandler = new DelayedTaskScheduler(this);
    }

    public void checkForErrors() {
        // A null error type, or NoDevice, falls through every case and does nothing.
        BleErrorType bleErrorType = getBleErrorType();

        // Check if error is related to BLE
        if (bleErrorType != null) {
            // default implementation handles ble related error such as re-try, bluetooth stack restart
            switch(bleErrorType) {
                case PairingFailed:
                case CyveToTimeOut:
                case Disconnected:
                    // State listening is registered before Bluetooth is toggled, so the resulting
                    // state change reaches onBleStateChange.
                    registerBleStateChange();
                    setBluetoothStateReceiverRegistered(true);
                    if (!isBluetoothOn()) {
                        // If Bluetooth is already off, only the delayed re-enable is needed.
                        // Otherwise it is switched off here, and the delayed runnable is not
                        // posted.
                        getBleRestartHandler().postDelayed(getRestartRunnableCall(), BLE_RESTART_INTERVAL);
                    } else {
                        enableBluetooth(false);
                    }

                    // clear error
                    setBleError(BleErrorType.NA);
                    break;
                case NA:
                    // re-start discovery
                    startBleDiscovery();
                    break;
            }
        }
    }

    public void onDiyCanceled() {
        Logger2.logDebug("onDIYCanceled() called...");
        // Clearing the listener first makes any callbacks still queued return early in
        // onHandlerUtilitComplete.
        mDiscoveryListener = null;
        stopBleDiscovery();
    }

    public abstract BleErrorType getBleErrorType();

    public abstract void setBleError(BleErrorType bleError);

    public abstract void resetData();

    public abstract BleWifiProvisioner getBleNetworkLogic();

    public abstract void setCurrentStatus(BleStatus2 bleStatus);

    public abstract void setBleDevice(BleDeviceInfo bleDevice);

    public void setDiscoveryListener(BleDiscoveryListener discoveryListener) {
        mDiscoveryListener = discoveryListener;
    }

    public BleDiscoveryListener getDiscoveryListener() {
        return mDiscoveryListener;
    }

    public boolean isBluetoothOn() {
        return getBleNetworkLogic().isBluetoothOn();
    }

    public boolean enableBluetooth(boolean enable) {
        return getBleNetworkLogic().enableBluetooth(enable);
    }

    public void registerBleStateChange() {
        getBleNetworkLogic().setBleListener(this);
        getBleNetworkLogic().registerBleStateChange();
    }

    public void unRegisterBleStateChange() {
        getBleNetworkLogic().unRegisterBleStateChange();
    }

    public void setBluetoothStateReceiverRegistered(boolean bluetoothStateReceiverRegistered) {
        mIsBluetoothStateReceiverRegistered = bluetoothStateReceiverRegistered;
    }

    public boolean isBluetoothStateReceiverRegistered() {
        return mIsBluetoothStateReceiverRegistered;
    }

    public abstract ParcelUuid[] getUUIDs();

    @Override
    public void onBackPressed() {
        stopBleDiscovery();
    }

    public void onServiceDiscovered() {
        Logger2.logDebug("onServiceDiscovered");
    }

    public OptionItem2 createUIModel(BleDeviceInfo device) {
        return new OptionItem2(device.name, device);
    }

    public ArrayList<OptionItem2> getDeviceList() {
        return mBleDeviceList;
    }

    public void onBleError(WifiOperation errorCode) {
        Logger2.logError("onBleError() errorCode : " + errorCode);
        // The operation value is converted to its string form as the error code posted on the
        // event bus.
        EventBus.instance.post(new LyricError(String.valueOf(errorCode), null));
    }

    public void onBleStateChange(int bleState) {
        mBleState = bleState;
        sendCallback(BleCallbackHandlerEnum.BLE_STATE_CHANGE);
    }

    public void onBleDeviceDisCovered(List<BleDeviceInfo> deviceList) {
        Logger2.logDebug("onBleDeviceDisCovered() called...");
        // A new list is created rather than cleared, so a list handed to the listener earlier
        // keeps its old contents.
        mBleDeviceList = new ArrayList<>();
        // sort list based on rssi and then emit ui model
        if ((deviceList.size() > 1) && sortListonRSII()) {
            Collections.sort(deviceList, sortRssi);
            Logger2.logDebug("onBleDeviceDisCovered() called... Device list sorted based on RSSI");
        }
        for (BleDeviceInfo bleDevice : deviceList) {
            OptionItem2 uiModel = createUIModel(bleDevice);
            // Devices for which createUIModel returns null are left out, so the size checks below
            // count only shown devices.
            if (uiModel != null) {
                mBleDeviceList.add(uiModel);
            }
        }

        if (mBleDeviceList.isEmpty()) {
            // The empty case records NoDevice as well as notifying, but checkForErrors takes no
            // action on that error type.
            setBleError(BleErrorType.NoDevice);
            sendCallback(BleCallbackHandlerEnum.NO_DEVICE_FOUND);
        } else if (mBleDeviceList.size() == 1) {
            sendCallback(BleCallbackHandlerEnum.SINGLE_DEVICE_FOUND);
        } else {
            sendCallback(BleCallbackHandlerEnum.MULTIPLE_DEVICE_FOUND);
        }
    }

    public void onBleDeviceConnected(BleMode bleMode, BleStatus2 status) {
        setCurrentStatus(status);
    }

    public void onBleAvailableNetworkList(ArrayList<WifiNetwork> availableNetworkList) {
    }

    public void onBleReadEvent(UUID characteristicUuid, byte[] result) {
        //ble read on discovery is not supported
    }

    public void onBleWriteStatus(UUID characteristicUuid) {
        //ble write on discovery is not supported
    }

    public void onDestroy() {
        if (isBluetoothStateReceiverRegistered()) {
            unRegisterBleStateChange();
            setBluetoothStateReceiverRegistered(false);
            // Removes a restart that is still pending, so Bluetooth is not switched on after the
            // step is gone.
            getBleRestartHandler().removeCallbacks(getRestartRunnableCall());
        }
        // Runs even when no state registration was made, so the provisioner stops calling back
        // into this object.
        getBleNetworkLogic().setBleListener(null);
    }

    public void startBleDiscovery() {
        Logger2.logDebug("startBleDiscovery() called...");

        // The listener and UUIDs are set again on every start, because onDestroy clears the
        // listener.
        getBleNetworkLogic().setBleListener(this);
        getBleNetworkLogic().setBleDeviceUuids(getUUIDs());

        if (isBluetoothOn()) {
            // check if there is previous ble pairing in process
            if (isPreviousConnectionExist()) {
                Logger2.logDebug("isPreviousConnectionExist() will retry in some time");
            } else {
                Logger2.logDebug("startBleDiscovery() instance : " + getBleNetworkLogic());
                // A subclass timeout above 0 selects the timed scan. The default of 0 selects the
                // untimed one.
                if (bleDiscoveryTimeout() > 0) {
                    getBleNetworkLogic().startBleDiscovery(bleDiscoveryTimeout());
                } else {
                    getBleNetworkLogic().startBleDiscovery();
                }
            }
        } else {
            Logger2.logDebug("startBleDiscovery() enabling bluetooth");
            // Discovery is not started on this path. Bluetooth is only switched on, and a later
            // startBleDiscovery call must start the scan.
            enableBluetooth(true);
        }
    }

    public void stopBleDiscovery() {
        getBleNetworkLogic().stopBleDiscovery();
    }

    /**
     * Subclasses override this to postpone the scan while an earlier pairing is still running.
     */
    public boolean isPreviousConnectionExist() { return false; }

    public boolean isBlePaired() { return getBleNetworkLogic().isBlePaired(); }

    public int bleDiscoveryTimeout() { return 0; }

    public void sendCallback(BleCallbackHandlerEnum action) {
        // The scheduler can be replaced with null through setHandler, so it is rebuilt here on
        // demand.
        if (mCallbackHandler == null) {
            mCallbackHandler = new DelayedTaskScheduler(this);
        }
        // The enum name is the key that onHandlerUtilitComplete converts back with valueOf.
        mCallbackHandler.schedule(0, action.name());
    }

    public void onHandlerUtilitComplete(String name) {
        // Callbacks that arrive after onDiyCanceled, or before a listener is set, are logged and
        // dropped.
        if (mDiscoveryListener == null) {
            Logger2.logDebug("onHandlerUtilityComplete callback null");
            return;
        }

        switch (BleCallbackHandlerEnum.valueOf(name)) {
            case MULTIPLE_DEVICE_FOUND:
                Logger2.logDebug("BLE Discovery Success...");
                mDiscoveryListener.onBleDeviceDiscoverySuccess(mBleDeviceList);
                break;

            case SINGLE_DEVICE_FOUND:
                Logger2.logDebug("BLE Device Found...");
                // Reads the list as it is at delivery time, and SINGLE_DEVICE_FOUND is queued only
                // when the list held exactly one item.
                mDiscoveryListener.onBleDeviceFound(mBleDeviceList.get(0));
                break;

            case BLE_STATE_CHANGE:
                Logger2.logDebug("BLE state changed... BLE State : " + mBleState);
                mDiscoveryListener.onBleStateChange(mBleState);
                break;

            case NO_DEVICE_FOUND:
                Logger2.logDebug("NO Device Found...");
                mDiscoveryListener.onNoDevice();
                break;

            default:
                break;
        }
    }

    public Handler getBleRestartHandler() {
        return mBleRestartHandler;
    }

    public Runnable getRestartRunnableCall() {
        return mRestartRunnableCall;
    }

    public void setRestartRunnableCall(Runnable restartRunnableCall) {
        mRestartRunnableCall = restartRunnableCall;
    }

    public void resetBleData() {
        Logger2.logDebug("resetBleData()");
        // Pairing is stopped before the provisioner data is cleared, and only then is the subclass
        // state reset.
        getBleNetworkLogic().stopBlePairing();
        getBleNetworkLogic().clearBleData();
        resetData();
    }

    public boolean sortListonRSII() {
        return  false;
    }

    public void setHandler(DelayedTaskScheduler callbackHandler) {
        mCallbackHandler = callbackHandler;
    }

}
