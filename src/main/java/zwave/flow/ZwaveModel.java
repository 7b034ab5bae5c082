/*
 * Keeps the state of the current Z-Wave flow in one shared instance, created when the class
 * initializes. That state covers the selected device and its registry state, location,
 * transaction, Z-Wave node identifiers, and which flow variant is running. loadDevice fills
 * deviceId and device together from DeviceRegistry, reset clears part of the state between flows,
 * and toString dumps most fields for logging. Fields are public and unsynchronized, so every
 * reader and writer shares the same values.
 */
package zwave.flow;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.sync.SyncRecord;
import app.sync.SyncState;
import app.model.DeviceType2;
import app.devicetype.DeviceType3;

public final class ZwaveModel {
    public static final ZwaveModel INSTANCE;
    public boolean authenticationPinNeeded;
    public DeviceStateManager device;
    public String deviceId;
    public boolean deviceDetailFlow;
    public boolean deviceReplaceFlow;
    public boolean deviceUtilityFlow;
    public boolean fetchControllerInfo;
    /**
     * Final, so reset keeps the same object and leaves its four flags as they were; they persist
     * into the next flow unless set back one by one.
     */
    public final ZwaveFlowFlags flowFlags = new ZwaveFlowFlags();
    public int flagQ;
    public DeviceType3 flowFlagR;
    public boolean flagT;
    public String locationId;
    public SyncRecord zwaveDevice;
    public String zwaveDeviceId;
    public DeviceType2 zwaveDeviceType;
    public String zwaveDeviceNodeId;
    public SyncState zwaveDeviceState;
    public boolean tryExclude;
    public boolean tryInclusion;
    public String transactionId;

    static {
        ZwaveModel zwaveModel = new ZwaveModel();
        INSTANCE = zwaveModel;
    }

    /**
     * Sets deviceId before the lookup, so if the cast throws ClassCastException, deviceId is
     * already updated while device keeps its old value. A null lookup result leaves device null.
     */
    public final void loadDevice(String str) {
        this.deviceId = str;
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(str);
    }

    /**
     * Clears only the device, its ids, the location, the transaction, the PIN and exclusion flags,
     * and flowFlagR. zwaveDevice, its type, node id and state, tryInclusion, the detail, replace
     * and utility flags, fetchControllerInfo, flagQ and flagT all keep their values.
     */
    public final void reset() {
        this.device = null;
        this.deviceId = null;
        this.locationId = null;
        this.transactionId = null;
        this.authenticationPinNeeded = false;
        this.tryExclude = false;
        this.zwaveDeviceId = null;
        this.flowFlagR = null;
    }

    @Override
    public final String toString() {
        // Labels carry an m prefix unlike the field names, and flagQ, flowFlagR and flagT are not
        // printed.
        StringBuilder sb = new StringBuilder("ZwaveModel{mZWaveDeviceType=");
        sb.append(this.zwaveDeviceType);
        sb.append(", mZWaveDeviceState=");
        sb.append(this.zwaveDeviceState);
        sb.append(", mZWaveDevice=");
        sb.append(this.zwaveDevice);
        sb.append(", mDevice=");
        sb.append(this.device);
        sb.append(", mDeviceId='");
        sb.append(this.deviceId);
        sb.append("', mLocationId='");
        sb.append(this.locationId);
        sb.append("', mZwaveDeviceId='");
        sb.append(this.zwaveDeviceId);
        sb.append("', mZwaveDeviceNodeId='");
        sb.append(this.zwaveDeviceNodeId);
        sb.append("', mTransactionId='");
        sb.append(this.transactionId);
        sb.append("', mAuthenticationPinNeeded=");
        sb.append(this.authenticationPinNeeded);
        sb.append(", mTryExclude=");
        sb.append(this.tryExclude);
        sb.append(", mAuthenticated=false, mDeviceUtilityFlow=");
        sb.append(this.deviceUtilityFlow);
        sb.append(", mDeviceDetailFlow=");
        sb.append(this.deviceDetailFlow);
        sb.append(", mDeviceReplaceFlow=");
        sb.append(this.deviceReplaceFlow);
        sb.append(", mTryInclusion=");
        sb.append(this.tryInclusion);
        sb.append(", mFetchControllerInfo=");
        sb.append(this.fetchControllerInfo);
        sb.append(", DeviceFixAllFlow=");
        ZwaveFlowFlags zwaveFlowFlags = this.flowFlags;
        sb.append(zwaveFlowFlags.deviceFixAllFlow);
        sb.append(", LearnModeFlow=");
        sb.append(zwaveFlowFlags.learnModeFlow);
        sb.append(", DeviceRefreshModeFlow");
        sb.append(zwaveFlowFlags.deviceRefreshModeFlow);
        sb.append(", ControllerRoleShiftFlow");
        sb.append(zwaveFlowFlags.controllerRoleShiftFlow);
        sb.append('}');
        return sb.toString();
    }
}
