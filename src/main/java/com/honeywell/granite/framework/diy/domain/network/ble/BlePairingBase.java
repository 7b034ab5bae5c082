package com.honeywell.granite.framework.diy.domain.network.ble;

import app.bluetooth.BleDeviceInfo;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import wifi.provisioning.WifiOperation;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Pairing step: forwards provisioner outcomes to BlePairingListener through a name-keyed
 * scheduler.
 */
public abstract class BlePairingBase extends DiyStepLogic implements BleEventListener, HandlerCompleteListener {

    private static final String TAG = "com.honeywell.granite.framework.diy.domain.network.ble.r";
    private BlePairingListener mBlePairingListener;
    private DelayedTaskScheduler mCallbackHandler;

    public BlePairingBase(DiySection diySection) {
        super(diySection);
        mBlePairingListener = null;
        mCallbackHandler = new DelayedTaskScheduler(this);
    }

    public void startBlePairing() {
        startBlePairing(false);
    }

    /**
     * Without a selected device, PAIRING_FAILED is queued and the provisioner is not touched.
     */
    public void startBlePairing(boolean broadcastInfo) {
        Logger2.logDebug("startCyveTo()");

        BleDeviceInfo bleDeviceInfo = getBleDevice();
        BleWifiProvisioner bleNetworkMgr = getBleNetworkLogic();
        if (bleDeviceInfo != null) {
            // The listener is attached before pairing starts so the earliest events reach this
            // step.
            bleNetworkMgr.setBleListener(this);
            bleNetworkMgr.startBlePairing(bleDeviceInfo, broadcastInfo);
        } else {
            sendCallback(BlePairingCallback.PAIRING_FAILED);
        }
    }

    public void stopBlePairing() {
        Logger2.logTagged(TAG, "stopCyveTo()");
        // Status is set to DisConnected before the provisioner is asked to stop.
        setCurrentStatus(BleStatus2.DisConnected);
        getBleNetworkLogic().stopBlePairing();
    }

    public abstract BleDeviceInfo getBleDevice();

    public abstract void setBleError(BleErrorType bleError);

    public abstract void resetData();

    public abstract BleWifiProvisioner getBleNetworkLogic();

    public abstract void setCurrentStatus(BleStatus2 bleStatus);

    public abstract BleStatus2 getCurrentStatus();

    /**
     * Only Timeout and DisConnected queue a callback; every status, including those two, is then
     * stored.
     */
    public void onBleDeviceConnected(BleMode bleMode, BleStatus2 status) {
        Logger2.logDebug("onBleDeviceConnected() DiyBleMode : " + bleMode + " , DiyBleStatus : " + status);
        switch (status) {
            case Timeout:
                sendCallback(BlePairingCallback.TIMEOUT);
                break;
            case DisConnected:
                sendCallback(BlePairingCallback.DISCONNECTED);
                break;
        }

        setCurrentStatus(status);
    }

    public void onBleError(WifiOperation error) {
        Logger2.logFailure("onBleError() errorCode : " + error);

        // Any provisioner error during pairing is recorded as PairingFailed, whatever its code.
        setBleError(BleErrorType.PairingFailed);
        sendCallback(BlePairingCallback.PAIRING_FAILED);
    }

    public void onBleWriteStatus(UUID characteristicUuid) {
        //ble write on pairing is not supported
    }

    public void onBleStateChange(int bleState) {
        //ble state change on pairing is not supported
    }

    public void onBleDeviceDisCovered(List<BleDeviceInfo> deviceList) {
        //ble discovery on pairing is not supported
    }

    public void onBleReadEvent(UUID characteristicUuid, byte[] result) {
        //ble read event on pairing is not supported
    }

    /**
     * Dropped when no listener is set. The name must be a BlePairingCallback constant, or valueOf
     * throws.
     */
    public void onHandlerUtilitComplete(final String callBackHandlerEnum) {
        if (mBlePairingListener == null) {
            return;
        }
        Logger2.logDebug("onHandlerUtilitComplete()... CallBackHandlerEnum value : " + BlePairingCallback.valueOf(callBackHandlerEnum));
        switch (BlePairingCallback.valueOf(callBackHandlerEnum)) {

            case TIMEOUT:
                mBlePairingListener.onTimedOut();
                break;

            case PAIRED:
                mBlePairingListener.onPaired();
                break;

            case PAIRING_FAILED:
                mBlePairingListener.onPairingFailed();
                break;

            case DISCONNECTED:
                mBlePairingListener.onDisconnected();
                break;
        }
    }

    /**
     * Service discovery is the only place PAIRED is queued.
     */
    public void onServiceDiscovered() {
        Logger2.logDebug("onServiceDiscovered()");
        sendCallback(BlePairingCallback.PAIRED);
    }

    public void onBleAvailableNetworkList(ArrayList<WifiNetwork> availableNetworkList) {
    }

    /**
     * If setHandler left no scheduler, a new one is made on first use.
     */
    private void sendCallback(BlePairingCallback callback) {
        if (mCallbackHandler == null) {
            mCallbackHandler = new DelayedTaskScheduler(this);
        }
        mCallbackHandler.schedule(0, callback.name());
    }

    public void setPairingListener(BlePairingListener blePairingListener) {
        mBlePairingListener = blePairingListener;
    }

    /**
     * Unlike the discovery reset, this also sets status to DisConnected through stopBlePairing.
     */
    public void resetBleData() {
        Logger2.logTagged(TAG, "resetBleData()");
        stopBlePairing();
        getBleNetworkLogic().clearBleData();
        resetData();
    }

    public void setHandler(DelayedTaskScheduler callbackHandler) {
        mCallbackHandler = callbackHandler;
    }


}
