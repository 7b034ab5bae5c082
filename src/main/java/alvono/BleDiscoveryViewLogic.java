/*
 * Specialises the BLE discovery base step. The scan filters on the single service UUID from
 * BleUuidCommand.DISCOVER_CMD, and each device found becomes a list item labelled with its name.
 * The chosen device, the last error and the link status are written to static fields of
 * BleSessionState rather than kept in this object. InitiateConfigViewLogic with variant 1 later
 * reads that device and the network logic from the same place. onStart registers for Bluetooth
 * state changes, and a Disconnected status restarts the scan.
 */
package alvono;

import android.os.ParcelUuid;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.UUID;

import app.bluetooth.BleDeviceInfo;
import app.ble.state.BleSessionState;
import app.ble.state.BleUuidCommand;
import app.diy.pairing3.DiyCaspianBleDiscoveryFragment;
import logging.Logger2;
import app.diy.model.OptionItem2;

public final class BleDiscoveryViewLogic extends BleDiscoveryBase {
    private static final String TAG = "DiyCaspianBleDiscoveryViewLogic";

    protected BleDiscoveryViewLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final OptionItem2 createUIModel(BleDeviceInfo bleDeviceInfo) {
        String str = bleDeviceInfo.name;
        // The list label is the advertised name, which may be null; the whole device record is
        // kept in the item alongside it.
        Logger2.info(TAG, "device name :" + str + " isConnectable : " + bleDeviceInfo.flag + " ble address :" + bleDeviceInfo.address + " payload :" + bleDeviceInfo.extra + " rssi :" + bleDeviceInfo.level);
        return new OptionItem2(str, bleDeviceInfo);
    }

    @Override
    public final BleErrorType getBleErrorType() {
        return BleSessionState.bleStep;
    }

    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        return BleSessionState.getBleNetworkLogic();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiyCaspianBleDiscoveryFragment();
    }

    @Override
    public final ParcelUuid[] getUUIDs() {
        // Discovery filters on one service UUID only, the one from DISCOVER_CMD.
        ParcelUuid[] parcelUuidArr = new ParcelUuid[1];
        UUID uuid = BleUuidCommand.DISCOVER_CMD.getUUID();
        parcelUuidArr[0] = new ParcelUuid(uuid);
        return parcelUuidArr;
    }

    @Override
    public final void onStart() {
        Logger2.info(TAG, "onStart");
        registerBleStateChange();
        setBluetoothStateReceiverRegistered(true);
    }

    @Override
    public final void resetData() {
        // Resets the shared BleSessionState, the same static state the configuration step reads
        // its device and network logic from in variant 1.
        BleSessionState.resetState();
    }

    @Override
    public final void setBleDevice(BleDeviceInfo bleDeviceInfo) {
        // A null device is allowed here: the log shows null and null is stored as the selected
        // device.
        Logger2.info(TAG, "setBleDevice name : " + (bleDeviceInfo != null ? bleDeviceInfo.address : null));
        BleSessionState.connectionInfo = bleDeviceInfo;
    }

    @Override
    public final void setBleError(BleErrorType bleErrorType) {
        // The error must not be null, since name() is called on it before it is stored.
        Logger2.info(TAG, "setBleError error : " + bleErrorType.name());
        BleSessionState.bleStep = bleErrorType;
    }

    @Override
    public final void setCurrentStatus(BleStatus2 bleStatus) {
        Logger2.info(TAG, "current ble status : " + bleStatus);
        // A dropped link restarts discovery by stopping the scan and then starting it again; every
        // other status is only logged.
        if (BleStatus2.DisConnected == bleStatus) {
            stopBleDiscovery();
            startBleDiscovery();
        } else {
            Logger2.debug(TAG, "ble status : " + bleStatus);
        }
        // Stored for every status, after any restart has been started.
        BleSessionState.networkStatus = bleStatus;
    }
}
