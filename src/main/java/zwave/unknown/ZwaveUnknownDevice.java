package zwave.unknown;

import app.sync.SyncConfig;
import app.sync.SyncRecord;
import app.sync.SyncState;

/**
 * Holds a Z-Wave device of a kind the app has no model for, its config and state as one SyncRecord;
 * id and name are inherited fields.
 */
public final class ZwaveUnknownDevice extends SyncRecord {
    public final SyncConfig config;
    public final ZwaveUnknownState state;

    public ZwaveUnknownDevice(String id, String name, SyncConfig config, ZwaveUnknownState state) {
        this.id = id;
        this.name = name;
        this.config = config;
        this.state = state;
    }

    @Override
    public SyncConfig getConfig() {
        return config;
    }

    @Override
    public SyncState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ZwaveUnknownDevice{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", config=" + config +
                ", state=" + state +
                '}';
    }
}
