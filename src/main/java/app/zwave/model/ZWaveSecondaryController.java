/*
 * Holds one Z-Wave secondary controller as a sync record, pairing an id and name with its device
 * config and state. getConfig and getState return those two objects as the base sync types, so
 * generic sync code can read them. toString includes the config's own string and the inherited
 * recordName.
 */
package app.zwave.model;

import app.sync.SyncConfig;
import app.sync.SyncRecord;
import app.sync.SyncState;
import zwave.unknown.ZwaveUnknownState;

public final class ZWaveSecondaryController extends SyncRecord {
    public final ZWaveDeviceConfig config4;
    public final ZwaveUnknownState state;

    /**
     * id and name are inherited fields assigned directly, after the base no-argument constructor
     * has run. recordName is not set here, so toString shows whatever the base class leaves in it.
     */
    public ZWaveSecondaryController(String id, String name, ZWaveDeviceConfig zwaveSecondaryControllerConfig, ZwaveUnknownState zwaveUnknownState) {
        this.id = id;
        this.name = name;
        this.config4 = zwaveSecondaryControllerConfig;
        this.state = zwaveUnknownState;
    }

    @Override
    public SyncConfig getConfig() {
        return this.config4;
    }

    @Override
    public SyncState getState() {
        // Returns the unknown-state object as the record's SyncState, so ZwaveUnknownState must be
        // a SyncState subtype for this to compile.
        return this.state;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ZWaveSecondaryController{id='");
        sb.append(this.id);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", config=");
        sb.append(this.config4);
        sb.append(", mDeviceName='");
        sb.append(this.recordName);
        sb.append('\'');
        sb.append(", state=");
        sb.append(this.state);
        sb.append('}');
        return sb.toString();
    }
}
