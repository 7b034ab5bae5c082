/*
 * Runs the WLD3 Bluetooth LE discovery step: it scans for devices that advertise the DISCOVER_CMD
 * service UUID, with a 30-second timeout. It records the chosen device, the last error and the
 * latest link status in the static BleDiyState fields, which the later pairing and configuration
 * steps read. A status of DisConnected restarts the scan. The UI side is a
 * DiyWld3BleDiscoveryFragment, and each scan result becomes an OptionItem2.
 */
package app.security.wld3setup;

import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;
import app.diy.model.OptionItem2;
import app.diy.pairing4.DiyWld3BleDiscoveryFragment;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diy.ble2.BleDiyState;
import diy.ble2.Wld3BleUuid;

import logging.Logger2;

import support.Preconditions;

public final class Wld3BleDiscoveryViewLogic extends BleDiscoveryBase {
    /**
     * Scan limit in milliseconds (30000 ms = 30 s), returned unchanged by bleDiscoveryTimeout.
     */
    public final int discoveryTimeoutMs = 30000;

    public Wld3BleDiscoveryViewLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public void setBleDevice(BleDeviceInfo device) {
        // The log text says name, but the address is what gets logged. A null device is stored as
        // null, which clears any earlier selection in BleDiyState.
        Logger2.info("DiyWld3BleDiscoveryViewLogic", "setBleDevice name : " + ((device != null) ? device.address : null));
        BleDiyState.deviceInfo = device;
    }

    @Override
    public void setBleError(BleErrorType bleError) {
        Preconditions.o(bleError, "error");
        Logger2.error("DiyWld3BleDiscoveryViewLogic", "setBleError error : " + bleError.name());
        // Stored in the same shared field that getBleErrorType reads back.
        BleDiyState.connectionType = bleError;
    }

    @Override
    public void onStart() {
        Logger2.info("DiyWld3BleDiscoveryViewLogic", "onStart");
        // Registers for Bluetooth state changes first, then sets the registered flag, so the flag
        // is never true before registration happens.
        registerBleStateChange();
        setBluetoothStateReceiverRegistered(true);
    }

    @Override
    public void setCurrentStatus(BleStatus2 currentStatus) {
        Logger2.info("DiyWld3BleDiscoveryViewLogic", "current wld3 ble status : " + currentStatus);
        // On disconnect the scan is restarted by stopping it and then starting it again. Any other
        // status is only logged.
        if (BleStatus2.DisConnected == currentStatus) {
            stopBleDiscovery();
            startBleDiscovery();
        } else {
            Logger2.debug("DiyWld3BleDiscoveryViewLogic", "ble status : " + currentStatus);
        }
        // The status is stored for every call, including after a restart.
        BleDiyState.bleState = currentStatus;
    }

    @Override
    public void resetData() {
        // Clears the shared WLD3 state. The configuration step's back handler calls the same
        // reset.
        BleDiyState.resetWld3Data();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DiyWld3BleDiscoveryFragment();
    }

    @Override
    public BleErrorType getBleErrorType() {
        return BleDiyState.connectionType;
    }

    @Override
    public OptionItem2 createUIModel(BleDeviceInfo bleDeviceInfo) {
        Preconditions.o(bleDeviceInfo, "device");
        String deviceName = bleDeviceInfo.name;
        Logger2.debug("DiyWld3BleDiscoveryViewLogic", "device name :" + deviceName + " isConnectable : "
                + bleDeviceInfo.flag + " ble address :" + bleDeviceInfo.address + " payload :" + bleDeviceInfo.extra
                + " rssi :" + bleDeviceInfo.level);
        // The advertised name is the label, and the whole BleDeviceInfo travels with the item so
        // that a picked row leads back to its device.
        return new OptionItem2(deviceName, bleDeviceInfo);
    }

    @Override
    public BleWifiProvisioner getBleNetworkLogic() {
        return BleDiyState.getDiyBleNetworkLogic();
    }

    @Override
    public ParcelUuid[] getUUIDs() {
        // A filter with one element: only the DISCOVER_CMD service UUID.
        return new ParcelUuid[]{new ParcelUuid(Wld3BleUuid.DISCOVER_CMD.getUUID())};
    }

    @Override
    public int bleDiscoveryTimeout() {
        return discoveryTimeoutMs;
    }
}
