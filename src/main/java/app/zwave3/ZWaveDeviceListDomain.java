/*
 * Builds the list of child devices shown for one Z-Wave device and sends the "turn all on or off"
 * command for it. buildUIModels looks up deviceId in DeviceRegistry, caches the result in device,
 * and turns each switch, lock, unknown device, thermostat and controller into an OperationRecord
 * tagged with its DeviceType2. updateAllZWaveDeviceStatus2 reads the location id from that cached
 * device, so buildUIModels must have found the device first. The command goes through one
 * ZWaveTransactionHandler, kept in zwaveCallback across calls and reset in onComplete.
 */
package app.zwave3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.ArrayList;
import java.util.Collections;

import app.zwave.model.ZWaveSecondaryController;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.solratec.StateCallbackDispatcher;
import app.crash.report.DeviceHelper;
import app.zwave.lock.ZwaveLockDevice;
import logging.Logger2;
import app.util.sort.MultiComparator;
import app.zwave8.ZwaveSwitch;
import app.sync.OperationRecord;
import zwave.device.ZwaveThermostatDevice;
import zwave3.ZWaveDevicesFragment;
import zwave.unknown.ZwaveUnknownDevice;
import app.model.DeviceType2;

public final class ZWaveDeviceListDomain extends DiyStepLogic {
    public static final String TAG =
            "ZWAVE : ".concat(ZWaveDeviceListDomain.class.getSimpleName());

    public final DeviceHelper lock;

    /**
     * Cached by buildUIModels from the registry and read by updateAllZWaveDeviceStatus2 for the
     * location id; it stays unchanged when the lookup finds nothing.
     */
    public DeviceStateManager device;

    /**
     * Registry key for the parent device; the caller sets it before buildUIModels or
     * updateAllZWaveDeviceStatus2 runs.
     */
    public String deviceId;

    /**
     * Created by the first updateAllZWaveDeviceStatus2 call and kept, so every later call reuses
     * it and its pendingCallback.
     */
    public ZWaveTransactionHandler zwaveCallback;


    public ZWaveDeviceListDomain(DiySection aClientSection) {
        super(aClientSection);
        this.lock = DeviceHelper.sentinelFx;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveDevicesFragment();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The handler exists only once a status update has been requested, so a step that never
        // sent one has nothing to reset.
        if (this.zwaveCallback != null) {
            this.zwaveCallback.reset();
        }
    }

    /**
     * Get all the models of child devices connected to this zwave device as a list. Each of these
     * child devices can be a zwave switch/lock/thermostat/controller/unknown device
     *
     * @return List of child zwave device's models.
     */
    public ArrayList buildUIModels() {
        Logger2.info(TAG, "populateUIModels()::");
        ArrayList<OperationRecord> lModel = new ArrayList<>();

        // With no registry entry the caller gets an empty list, and the device cached by an
        // earlier call is kept.
        if (DeviceRegistry.getInstance().getDevice(deviceId) == null) {
            return lModel;
        }

        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

        //populate list of devices
        if (!this.device.switches.isEmpty()) {
            // Records are appended by type: switches, locks, unknown devices, thermostats, then
            // controllers; each keeps the child object itself as its last argument.
            for (ZwaveSwitch lMod : this.device.switches) {
                OperationRecord lDeviceModel =
                        new OperationRecord(lMod.id, lMod.state, DeviceType2.ZSwitch,
                                lMod.name, lMod);
                lModel.add(lDeviceModel);
            }
        }
        if (!this.device.locks.isEmpty()) {
            for (ZwaveLockDevice lMod : this.device.locks) {
                OperationRecord lDeviceModel =
                        new OperationRecord(lMod.id, lMod.state, DeviceType2.ZLock,
                                lMod.name, lMod);
                lModel.add(lDeviceModel);
            }
        }
        if (!this.device.unknownDevices.isEmpty()) {
            for (ZwaveUnknownDevice lMod : this.device.unknownDevices) {
                OperationRecord lDeviceModel =
                        new OperationRecord(lMod.id, lMod.state, DeviceType2.ZUnknown,
                                lMod.name, lMod);
                lModel.add(lDeviceModel);
            }
        }
        if (!this.device.thermostats.isEmpty()) {
            for (ZwaveThermostatDevice lMod : this.device.thermostats) {
                OperationRecord lDeviceModel =
                        new OperationRecord(lMod.id, lMod.state, DeviceType2.ZThermostat,
                                lMod.name, lMod);
                lModel.add(lDeviceModel);
            }
        }
        if (!this.device.controllers.isEmpty()) {
            for (ZWaveSecondaryController lMod : this.device.controllers) {
                OperationRecord lDeviceModel =
                        new OperationRecord(lMod.id, lMod.state, DeviceType2.ZController,
                                lMod.name, lMod);
                lModel.add(lDeviceModel);
            }
        }

        //Sort the list
        Collections.sort(lModel, new MultiComparator(4));

        // The list was sorted in place by MultiComparator(4) before this return; Collections.sort
        // is stable, so the append order above only survives among records that comparator treats
        // as equal.
        return lModel;
    }


    public void updateAllZWaveDeviceStatus2(StateCallbackDispatcher mapping, String command) {
        Logger2.debug(TAG, "updateAllZWaveDeviceStatus()::status = ".concat(command));
        // Copies the fields into locals so the request uses the values current at call time.
        DeviceStateManager localRef = this.device;
        String lDeviceId = this.deviceId;

        // The handler kept here is reused so a request still in progress blocks the next one.
        // Only this handler is reset in onComplete.
        ZWaveTransactionHandler lhandler = this.zwaveCallback != null ? this.zwaveCallback : new ZWaveTransactionHandler();
        Logger2.debug(ZWaveTransactionHandler.TAG, "updateAllZWaveDeviceStatus()::status = ".concat(command));
        lhandler.deviceId = lDeviceId;
        // A non-null pendingCallback means an earlier request has not yet reached handleSuccess or
        // handleFailure, which clear it; the new mapping is dropped, not queued.
        if (lhandler.pendingCallback != null) {
            Logger2.error(ZWaveTransactionHandler.TAG, "already request in progress... not handling next request");
        } else {
            lhandler.pendingCallback = mapping;
            // The handler is passed as the REST callback, so the reply reaches its onData or
            // onError, which store the transaction id or report failure to mapping.
            new GraniteRestFacade().turnOnOffAllDevices(localRef.category.locationId, lhandler.deviceId, command, lhandler);
        }
        // Stored even when just created, so the next call and onComplete see the same instance.
        this.zwaveCallback = lhandler;
    }

}
