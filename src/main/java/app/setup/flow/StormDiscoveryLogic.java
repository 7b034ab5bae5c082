/*
 * Filters BLE scan results into selectable list items for the Storm thermostat discovery step,
 * keeping its state in the shared SetupState singleton. createUIModel strips the colons from each
 * advertised payload, reads a two-character model type and a MAC suffix, and checks them against
 * the pending name, the model variant chosen in the other SetupState class and, when reconnecting,
 * the previously chosen device's name. setBleDevice records the chosen device as connectionState,
 * which the pairing and PIN steps read later. Status and error updates also go to the singleton,
 * and a disconnect restarts the scan.
 */
package app.setup.flow;

import android.os.ParcelUuid;
import android.text.TextUtils;

import app.bluetooth.BleDeviceInfo;
import app.deviceflow.LogUtils;
import app.device.setup.StatVariant;
import app.diy.model.OptionItem2;
import logging.Logger2;
import app.diy.flow2.BleDiscoveryFragment;
import setup.SetupStep;
import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.UUID;

public final class StormDiscoveryLogic extends BleDiscoveryBase {
    /**
     * Holds the single service UUID built in the constructor; getUUIDs hands out a clone, so
     * callers cannot change this array.
     */
    public final ParcelUuid[] serviceUuids;

    public StormDiscoveryLogic(DiySection viewModel) {
        super(viewModel);
        String SMXThermostatServiceUUID = "0000F300-0000-1000-8000-00805F9B34FB";
        UUID serviceUuid = UUID.fromString(SMXThermostatServiceUUID);
        serviceUuids = new ParcelUuid[] {new ParcelUuid(serviceUuid)};
    }

    @Override
    public BleWifiProvisioner getBleNetworkLogic() {
        return SetupState.INSTANCE.getNetworkLogic();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new BleDiscoveryFragment();
    }

    @Override
    public BleErrorType getBleErrorType() {
        return SetupState.INSTANCE.bleStatus;
    }

    @Override
    public void setBleError(BleErrorType e) {
        SetupState.INSTANCE.bleStatus = e;
    }

    @Override
    public boolean sortListonRSII() {
        return true;
    }

    /**
     * Registers for adapter state changes and marks the receiver as registered, so the base state
     * tracks the registration.
     */
    @Override
    public void onStart() {
        Logger2.log("onStart");
        registerBleStateChange();
        setBluetoothStateReceiverRegistered(true);
    }

    @Override
    public void resetData() {
        SetupState.INSTANCE.reset();
    }

    /**
     * Clears the stored device state to NA first; if the network logic still holds a BLE pairing,
     * stops it and reports true, and otherwise defers to the base check.
     */
    @Override
    public boolean isPreviousConnectionExist() {
        SetupState.INSTANCE.deviceState = BleStatus2.NA;
        Logger2.log("DiyConfigureModel getBleDevice  : " + DiySetupState.mSharedInstance.getBleCommLogic().getBleDevice());
        if (getBleNetworkLogic().isBlePaired()) {
            Logger2.log("stopping previous ble connection");
            getBleNetworkLogic().stopBlePairing();
            return true;
        }

        return super.isPreviousConnectionExist();
    }

    /**
     * A DisConnected status stops and restarts the scan before the status is stored; every other
     * status is only stored.
     */
    @Override
    public void setCurrentStatus(BleStatus2 status) {
        Logger2.log("setCurrentStatus status : " + status);
        if (BleStatus2.DisConnected == status) {
            stopBleDiscovery();
            startBleDiscovery();
        }
        SetupState.INSTANCE.deviceState = status;
    }

    @Override
    public ParcelUuid[] getUUIDs() {
        return serviceUuids.clone();
    }

    @Override
    public int bleDiscoveryTimeout() {
        return 0;
    }

    @Override
    public OptionItem2 createUIModel(BleDeviceInfo objData) {
        String name = objData.name;
        boolean isConnectable = objData.flag;
        String address = objData.address;
        String payload = objData.extra;
        Logger2.log("Storm name :" + name + " isConnectable : " + isConnectable + " ble address :" + address + " payload : " + payload +" rssi :"+ objData.level);

        // The length is checked before the colons are stripped, so payload must be non-null and
        // long enough for the substring calls below.
        if (payload.length() < 15) {
            return null;
        }

        // Payload without separators: model type at [2, 4), MAC from index 10
        String strippedPayload = payload.replace(":", "");
        // Example: stripped payload "0120ABCDEF112233445566" gives model type "20" from indexes 2
        // and 3, and MAC "112233445566" from index 10 on.
        String modeltype = strippedPayload.substring(2, 4);
        String mac = strippedPayload.replace(":", "").substring(10);

        Logger2.log("Storm modelType :" + modeltype + ":\tmac:" + mac+":");

        boolean considerDevice = true;
        // A non-empty pendingName narrows the results to the single device whose MAC suffix equals
        // it exactly.
        if (!TextUtils.isEmpty(SetupState.INSTANCE.pendingName)) {
            LogUtils.appendAndLogDebug(new StringBuilder("post diy flow looking for : "), SetupState.INSTANCE.pendingName);
            considerDevice = mac.equals(SetupState.INSTANCE.pendingName);
        }

        if (considerDevice) {
            // This variant comes from a different SetupState class than the singleton used
            // elsewhere in this file.
            StatVariant variant = app.device.setup.SetupState.instance.variant;
            // RETRO accepts model types 20 and 21, PREMIUM accepts 10 and 11, and any other
            // variant, null included, rejects every device.
            considerDevice = StatVariant.STORM_7000_RETRO == variant ? ("20".equals(modeltype) || "21".equals(modeltype)) : StatVariant.STORM_7000_PREMIUM == variant ? ("10".equals(modeltype) || "11".equals(modeltype)) : false;
        }
        // && binds tighter than ||, so a reconnecting scan accepts only a device whose name
        // matches the stored connectionState name ignoring case, which needs connectionState to be
        // set; an ordinary scan accepts any device that passed the filters above.
        if (considerDevice && (isReconnectingDiscovery() && SetupState.INSTANCE.connectionState.name.equalsIgnoreCase(name) || !isReconnectingDiscovery())) {
            return new OptionItem2(name, objData);
        } else {
            return null;
        }
    }

    @Override
    public void setBleDevice(BleDeviceInfo device) {
        SetupState store = SetupState.INSTANCE;

        // Model types 21 and 11 set pendingConnect, and all others clear it, as does null (the
        // discovery screen clears the device). The extra field must hold at least four characters
        // after stripping.
        String modeltype = device == null ? "" : device.extra.replace(":", "").substring(2, 4);
        if ("21".equals(modeltype) || "11".equals(modeltype)) {
            store.pendingConnect = true;
        } else {
            store.pendingConnect = false;
        }

        // Stored after pendingConnect, so a null device clears both values.
        store.connectionState = device;

    }

    /**
     * True only when this section's id equals the RECONNECTING_DISCOVERY step name, ignoring case.
     */
    public boolean isReconnectingDiscovery() {
        return SetupStep.RECONNECTING_DISCOVERY.name().equalsIgnoreCase(getDiyFlowModel().mId);
    }
}
